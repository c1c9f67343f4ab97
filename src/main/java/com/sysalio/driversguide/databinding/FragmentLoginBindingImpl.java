package com.sysalio.driversguide.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout fragment_login. It binds nothing yet.
 */
public class FragmentLoginBindingImpl extends UnboundBinding {

    public FragmentLoginBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
