package com.sysalio.driversguide.u;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout fragment_garage. It binds nothing yet.
 */
public class FragmentGarageBinding extends UnboundBinding {

    public FragmentGarageBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
