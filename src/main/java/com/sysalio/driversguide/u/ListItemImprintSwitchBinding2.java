package com.sysalio.driversguide.u;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout list_item_imprint_switch. It binds nothing yet.
 */
public class ListItemImprintSwitchBinding2 extends UnboundBinding {

    public ListItemImprintSwitchBinding2(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
