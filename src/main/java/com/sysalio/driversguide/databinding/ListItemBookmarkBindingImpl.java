package com.sysalio.driversguide.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout list_item_bookmark. It binds nothing yet.
 */
public class ListItemBookmarkBindingImpl extends UnboundBinding {

    public ListItemBookmarkBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
