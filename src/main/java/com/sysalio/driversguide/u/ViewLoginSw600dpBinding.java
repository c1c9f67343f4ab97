package com.sysalio.driversguide.u;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout view_login (layout-sw600dp). It binds nothing: the splash screen inflates the layout and sets its buttons.
 */
public class ViewLoginSw600dpBinding extends UnboundBinding {

    public ViewLoginSw600dpBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
