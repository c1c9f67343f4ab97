package com.sysalio.driversguide.u;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout list_faq_entry. It binds nothing yet.
 */
public class ListFaqEntryBinding extends UnboundBinding {

    public ListFaqEntryBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
