/*
 * Abstract binding for fragment_download_status that only declares a setter for the download
 * progress view model; the concrete binding looks up the views and decides when to redraw them.
 */
package com.sysalio.driversguide.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sysalio.driversguide.ui.shared.DownloadProgressViewModel;

/**
 * Binding of layout fragment_download_status.
 */
public abstract class FragmentDownloadStatusBinding extends ViewDataBinding {

    protected FragmentDownloadStatusBinding(DataBindingComponent bindingComponent, View root,
            int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public abstract void setViewModel(DownloadProgressViewModel viewModel);
}
