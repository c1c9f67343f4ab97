package com.sysalio.driversguide.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout list_item_illustration_entry. It binds nothing yet.
 */
public class ListItemIllustrationEntryBindingImpl extends UnboundBinding {

    public ListItemIllustrationEntryBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
