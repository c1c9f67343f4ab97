package com.sysalio.driversguide.u;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout activity_single_fragment. It binds nothing yet.
 */
public class ActivitySingleFragmentBinding extends UnboundBinding {

    public ActivitySingleFragmentBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
