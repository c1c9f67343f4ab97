package com.sysalio.driversguide.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout view_loading_dialog: a spinner and a message, which LoadingDialogFragment sets; it binds nothing.
 */
public class ViewLoadingDialogBindingImpl extends UnboundBinding {

    public ViewLoadingDialogBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
