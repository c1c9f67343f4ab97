package com.sysalio.driversguide.u;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout list_item_table_of_contents. It binds nothing yet.
 */
public class ListItemTableOfContentsBinding extends UnboundBinding {

    public ListItemTableOfContentsBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
