package com.sysalio.driversguide.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of the merge layout view_manual_update_status, built from its top-level
 * views. It binds nothing yet.
 */
public class ViewManualUpdateStatusBindingImpl extends UnboundBinding {

    public ViewManualUpdateStatusBindingImpl(DataBindingComponent bindingComponent, View[] roots) {
        super(bindingComponent, roots);
    }
}
