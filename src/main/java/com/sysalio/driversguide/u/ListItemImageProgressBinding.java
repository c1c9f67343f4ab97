package com.sysalio.driversguide.u;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout list_item_image_progress. It binds nothing yet.
 */
public class ListItemImageProgressBinding extends UnboundBinding {

    public ListItemImageProgressBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
