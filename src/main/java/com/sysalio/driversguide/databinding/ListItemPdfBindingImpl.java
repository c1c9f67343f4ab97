package com.sysalio.driversguide.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout list_item_pdf. It binds nothing yet.
 */
public class ListItemPdfBindingImpl extends UnboundBinding {

    public ListItemPdfBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
