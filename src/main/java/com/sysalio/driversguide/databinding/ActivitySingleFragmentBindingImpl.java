package com.sysalio.driversguide.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout activity_single_fragment. It binds nothing yet.
 */
public class ActivitySingleFragmentBindingImpl extends UnboundBinding {

    public ActivitySingleFragmentBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
