package com.sysalio.driversguide.u;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout fragment_account. It binds nothing yet.
 */
public class FragmentAccountBinding2 extends UnboundBinding {

    public FragmentAccountBinding2(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
