package com.sysalio.driversguide.u;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout view_loading_dialog: a spinner and a message, which LoadingDialogFragment sets; it binds nothing.
 */
public class ViewLoadingDialogBinding extends UnboundBinding {

    public ViewLoadingDialogBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
