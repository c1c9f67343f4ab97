package com.sysalio.driversguide.u;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout layout-sw600dp/fragment_manual_setup: the progress bar shows the set-up's progress.
 */
public class FragmentManualSetupSw600dpBinding extends FragmentManualSetupBinding {

    public FragmentManualSetupSw600dpBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
