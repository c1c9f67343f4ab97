package com.sysalio.driversguide.u;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout fragment_exterior_360_view. It binds nothing yet.
 */
public class FragmentExterior360ViewBinding extends UnboundBinding {

    public FragmentExterior360ViewBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
