package com.sysalio.driversguide.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout fragment_faq_detail. It binds nothing yet.
 */
public class FragmentFaqDetailBindingImpl extends UnboundBinding {

    public FragmentFaqDetailBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
