package com.sysalio.driversguide.u;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout list_item_index_entry. It binds nothing yet.
 */
public class ListItemIndexEntryBinding2 extends UnboundBinding {

    public ListItemIndexEntryBinding2(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
