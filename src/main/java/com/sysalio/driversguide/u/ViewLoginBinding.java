package com.sysalio.driversguide.u;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout view_login. It binds nothing: the splash screen inflates the layout and sets its buttons.
 */
public class ViewLoginBinding extends UnboundBinding {

    public ViewLoginBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
