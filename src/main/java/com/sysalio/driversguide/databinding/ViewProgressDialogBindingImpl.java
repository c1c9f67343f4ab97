package com.sysalio.driversguide.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout view_progress_dialog: the spinner of the metadata download; it binds nothing.
 */
public class ViewProgressDialogBindingImpl extends UnboundBinding {

    public ViewProgressDialogBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
