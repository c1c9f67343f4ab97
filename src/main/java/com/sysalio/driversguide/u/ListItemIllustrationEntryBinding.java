package com.sysalio.driversguide.u;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout list_item_illustration_entry. It binds nothing yet.
 */
public class ListItemIllustrationEntryBinding extends UnboundBinding {

    public ListItemIllustrationEntryBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
