package com.sysalio.driversguide.u;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout fragment_smartview_360 in layout-sw600dp: the same views as the default one.
 */
public class FragmentSmartview360Sw600dpBinding extends FragmentSmartview360Binding {

    public FragmentSmartview360Sw600dpBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
