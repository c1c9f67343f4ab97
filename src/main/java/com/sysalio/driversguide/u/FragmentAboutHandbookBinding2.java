package com.sysalio.driversguide.u;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout fragment_about_handbook. It binds nothing yet.
 */
public class FragmentAboutHandbookBinding2 extends UnboundBinding {

    public FragmentAboutHandbookBinding2(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
