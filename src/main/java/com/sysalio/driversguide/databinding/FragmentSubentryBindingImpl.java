package com.sysalio.driversguide.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout fragment_subentry. It binds nothing yet.
 */
public class FragmentSubentryBindingImpl extends UnboundBinding {

    public FragmentSubentryBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
