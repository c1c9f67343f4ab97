package com.sysalio.driversguide.u;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout list_item_pdf. It binds nothing yet.
 */
public class ListItemPdfBinding extends UnboundBinding {

    public ListItemPdfBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
