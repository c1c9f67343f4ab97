package com.sysalio.driversguide.u;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout fragment_faq_detail. It binds nothing yet.
 */
public class FragmentFaqDetailBinding extends UnboundBinding {

    public FragmentFaqDetailBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
