package com.sysalio.driversguide.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout fragment_smartview_360 in layout-sw600dp: the same views as the default one.
 */
public class FragmentSmartview360BindingSw600dpImpl extends FragmentSmartview360BindingImpl {

    public FragmentSmartview360BindingSw600dpImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
