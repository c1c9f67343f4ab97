package com.sysalio.driversguide.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout view_fab_scrim. It binds nothing yet.
 */
public class ViewFabScrimBindingImpl extends UnboundBinding {

    public ViewFabScrimBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
