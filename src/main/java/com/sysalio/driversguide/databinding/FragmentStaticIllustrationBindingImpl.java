package com.sysalio.driversguide.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout fragment_static_illustration. It binds nothing yet.
 */
public class FragmentStaticIllustrationBindingImpl extends UnboundBinding {

    public FragmentStaticIllustrationBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
