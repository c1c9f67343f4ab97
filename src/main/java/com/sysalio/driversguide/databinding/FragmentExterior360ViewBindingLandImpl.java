package com.sysalio.driversguide.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout fragment_exterior_360_view in layout-land: the same views, in landscape.
 */
public class FragmentExterior360ViewBindingLandImpl extends FragmentExterior360ViewBindingImpl {

    public FragmentExterior360ViewBindingLandImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, true);
    }
}
