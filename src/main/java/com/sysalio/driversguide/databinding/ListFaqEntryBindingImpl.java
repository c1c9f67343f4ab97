package com.sysalio.driversguide.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout list_faq_entry. It binds nothing yet.
 */
public class ListFaqEntryBindingImpl extends UnboundBinding {

    public ListFaqEntryBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
