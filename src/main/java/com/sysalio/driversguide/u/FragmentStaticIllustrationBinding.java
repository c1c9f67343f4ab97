package com.sysalio.driversguide.u;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout fragment_static_illustration. It binds nothing yet.
 */
public class FragmentStaticIllustrationBinding extends UnboundBinding {

    public FragmentStaticIllustrationBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
