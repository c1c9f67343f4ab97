package com.sysalio.driversguide.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout fragment_faq. It binds nothing yet.
 */
public class FragmentFaqBindingImpl extends UnboundBinding {

    public FragmentFaqBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
