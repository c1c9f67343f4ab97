package com.sysalio.driversguide.u;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout fragment_imprint. It binds nothing yet.
 */
public class FragmentImprintBinding2 extends UnboundBinding {

    public FragmentImprintBinding2(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
