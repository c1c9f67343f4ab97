package com.sysalio.driversguide.u;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout view_progress_dialog: the spinner of the metadata download; it binds nothing.
 */
public class ViewProgressDialogBinding extends UnboundBinding {

    public ViewProgressDialogBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
