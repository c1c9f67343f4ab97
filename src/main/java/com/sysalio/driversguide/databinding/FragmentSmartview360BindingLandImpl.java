package com.sysalio.driversguide.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout fragment_smartview_360 in layout-land: the same views as the default one.
 */
public class FragmentSmartview360BindingLandImpl extends FragmentSmartview360BindingImpl {

    public FragmentSmartview360BindingLandImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
