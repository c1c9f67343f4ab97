package com.sysalio.driversguide.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout list_item_table_of_contents. It binds nothing yet.
 */
public class ListItemTableOfContentsBindingImpl extends UnboundBinding {

    public ListItemTableOfContentsBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
