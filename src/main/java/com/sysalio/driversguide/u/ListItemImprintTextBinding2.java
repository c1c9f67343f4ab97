package com.sysalio.driversguide.u;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout list_item_imprint_text. It binds nothing yet.
 */
public class ListItemImprintTextBinding2 extends UnboundBinding {

    public ListItemImprintTextBinding2(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
