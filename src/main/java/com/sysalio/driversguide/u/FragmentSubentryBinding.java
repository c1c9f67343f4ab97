package com.sysalio.driversguide.u;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout fragment_subentry. It binds nothing yet.
 */
public class FragmentSubentryBinding extends UnboundBinding {

    public FragmentSubentryBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
