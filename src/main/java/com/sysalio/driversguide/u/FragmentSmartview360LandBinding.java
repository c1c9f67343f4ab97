package com.sysalio.driversguide.u;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout fragment_smartview_360 in layout-land. It binds nothing yet.
 */
public class FragmentSmartview360LandBinding extends UnboundBinding {

    public FragmentSmartview360LandBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
