/*
 * Declares the binding type for the new owner's manual view. It keeps the OwnersManualViewModel in
 * a protected field for getViewModel and leaves its setter to the implementing binding.
 */
package com.sysalio.driversguide.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sysalio.driversguide.ui.newownersmanual.OwnersManualViewModel;

/**
 * Binding of layout view_new_owners_manual: VIN entry, download button and demo manuals.
 */
public abstract class NewOwnersManualBinding extends ViewDataBinding {

    /**
     * Filled by the implementing binding's setViewModel.
     */
    protected OwnersManualViewModel mViewModel;

    protected NewOwnersManualBinding(DataBindingComponent bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public abstract void setViewModel(OwnersManualViewModel viewModel);

    public OwnersManualViewModel getViewModel() {
        return mViewModel;
    }
}
