package com.sysalio.driversguide.u;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout fragment_download_status. It binds nothing yet.
 */
public class FragmentDownloadStatusBinding extends UnboundBinding {

    public FragmentDownloadStatusBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
