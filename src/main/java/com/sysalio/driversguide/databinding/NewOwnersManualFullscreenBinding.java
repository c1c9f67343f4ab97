/*
 * Declares the binding type for the fullscreen owner's manual screen. It keeps the
 * OwnersManualViewModel in a protected field for getViewModel and leaves its setter to the
 * implementing binding.
 */
package com.sysalio.driversguide.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sysalio.driversguide.ui.newownersmanual.OwnersManualViewModel;

/**
 * Binding of layout fragment_new_owners_manual_fullscreen: view_new_owners_manual on the whole screen.
 */
public abstract class NewOwnersManualFullscreenBinding extends ViewDataBinding {

    /**
     * Filled by the implementing binding's setViewModel.
     */
    protected OwnersManualViewModel mViewModel;

    protected NewOwnersManualFullscreenBinding(DataBindingComponent bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public abstract void setViewModel(OwnersManualViewModel viewModel);

    public OwnersManualViewModel getViewModel() {
        return mViewModel;
    }
}
