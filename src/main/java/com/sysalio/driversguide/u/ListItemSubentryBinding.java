package com.sysalio.driversguide.u;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout list_item_subentry. It binds nothing yet.
 */
public class ListItemSubentryBinding extends UnboundBinding {

    public ListItemSubentryBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
