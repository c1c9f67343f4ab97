package com.sysalio.driversguide.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout fragment_imprint_card. It binds nothing yet.
 */
public class FragmentImprintCardBindingImpl extends UnboundBinding {

    public FragmentImprintCardBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
