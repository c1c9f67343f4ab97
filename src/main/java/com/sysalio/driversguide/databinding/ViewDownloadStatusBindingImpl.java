package com.sysalio.driversguide.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of the merge layout view_download_status, built from its top-level
 * views. It binds nothing yet.
 */
public class ViewDownloadStatusBindingImpl extends UnboundBinding {

    public ViewDownloadStatusBindingImpl(DataBindingComponent bindingComponent, View[] roots) {
        super(bindingComponent, roots);
    }
}
