package com.sysalio.driversguide.u;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of the merge layout view_manual_update_status, built from its top-level
 * views. It binds nothing yet.
 */
public class ViewManualUpdateStatusBinding extends UnboundBinding {

    public ViewManualUpdateStatusBinding(DataBindingComponent bindingComponent, View[] roots) {
        super(bindingComponent, roots);
    }
}
