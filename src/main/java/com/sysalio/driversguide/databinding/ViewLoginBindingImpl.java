package com.sysalio.driversguide.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout view_login. It binds nothing: the splash screen inflates the layout and sets its buttons.
 */
public class ViewLoginBindingImpl extends UnboundBinding {

    public ViewLoginBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
