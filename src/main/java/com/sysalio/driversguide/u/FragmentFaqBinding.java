package com.sysalio.driversguide.u;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout fragment_faq. It binds nothing yet.
 */
public class FragmentFaqBinding extends UnboundBinding {

    public FragmentFaqBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
