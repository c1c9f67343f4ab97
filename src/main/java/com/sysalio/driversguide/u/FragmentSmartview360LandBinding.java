package com.sysalio.driversguide.u;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout fragment_smartview_360 in layout-land: the same views as the default one.
 */
public class FragmentSmartview360LandBinding extends FragmentSmartview360Binding {

    public FragmentSmartview360LandBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
