package com.sysalio.driversguide.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout list_item_subentry. It binds nothing yet.
 */
public class ListItemSubentryBindingImpl extends UnboundBinding {

    public ListItemSubentryBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
