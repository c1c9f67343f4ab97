package com.sysalio.driversguide.u;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout view_fab_scrim. It binds nothing yet.
 */
public class ViewFabScrimBinding extends UnboundBinding {

    public ViewFabScrimBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
