package com.sysalio.driversguide.u;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of the merge layout view_download_status, built from its top-level
 * views. It binds nothing yet.
 */
public class ViewDownloadStatusBinding extends UnboundBinding {

    public ViewDownloadStatusBinding(DataBindingComponent bindingComponent, View[] roots) {
        super(bindingComponent, roots);
    }
}
