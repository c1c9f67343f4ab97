package com.sysalio.driversguide.u;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout fragment_exterior_360_view in layout-land: the same views, in landscape.
 */
public class FragmentExterior360ViewLandBinding extends FragmentExterior360ViewBinding {

    public FragmentExterior360ViewLandBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, true);
    }
}
