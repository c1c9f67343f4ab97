package com.sysalio.driversguide.u;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout fragment_smartview_360. It binds nothing yet.
 */
public class FragmentSmartview360Binding extends UnboundBinding {

    public FragmentSmartview360Binding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
