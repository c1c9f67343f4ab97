package com.sysalio.driversguide.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout list_item_image_progress. It binds nothing yet.
 */
public class ListItemImageProgressBindingImpl extends UnboundBinding {

    public ListItemImageProgressBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
