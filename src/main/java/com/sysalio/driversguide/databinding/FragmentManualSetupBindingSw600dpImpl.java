package com.sysalio.driversguide.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout layout-sw600dp/fragment_manual_setup: the progress bar shows the set-up's progress.
 */
public class FragmentManualSetupBindingSw600dpImpl extends FragmentManualSetupBindingImpl {

    public FragmentManualSetupBindingSw600dpImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
