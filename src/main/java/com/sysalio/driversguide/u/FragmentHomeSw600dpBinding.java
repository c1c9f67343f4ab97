package com.sysalio.driversguide.u;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout fragment_home in layout-sw600dp. It binds nothing yet.
 */
public class FragmentHomeSw600dpBinding extends UnboundBinding {

    public FragmentHomeSw600dpBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
