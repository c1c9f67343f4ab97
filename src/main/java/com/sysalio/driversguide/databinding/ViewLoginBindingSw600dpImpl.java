package com.sysalio.driversguide.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout view_login (layout-sw600dp). It binds nothing: the splash screen inflates the layout and sets its buttons.
 */
public class ViewLoginBindingSw600dpImpl extends UnboundBinding {

    public ViewLoginBindingSw600dpImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
