package com.sysalio.driversguide.u;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout fragment_imprint_card. It binds nothing yet.
 */
public class FragmentImprintCardBinding extends UnboundBinding {

    public FragmentImprintCardBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
