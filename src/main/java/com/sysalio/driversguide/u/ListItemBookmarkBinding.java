package com.sysalio.driversguide.u;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout list_item_bookmark. It binds nothing yet.
 */
public class ListItemBookmarkBinding extends UnboundBinding {

    public ListItemBookmarkBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
