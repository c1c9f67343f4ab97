/*
 * Abstract base for the owners' manual fragment binding. It keeps the current view model in a
 * protected field that subclasses fill in setViewModel and that callers read back through
 * getViewModel.
 */
package com.sysalio.driversguide.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sysalio.driversguide.ui.newownersmanual.OwnersManualViewModel;

/**
 * Binding of layout fragment_new_owners_manual: view_new_owners_manual below the toolbar.
 */
public abstract class FragmentNewOwnersManualBinding extends ViewDataBinding {

    /**
     * Stays null until a subclass's setViewModel stores a value.
     */
    protected OwnersManualViewModel mViewModel;

    protected FragmentNewOwnersManualBinding(DataBindingComponent bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public abstract void setViewModel(OwnersManualViewModel viewModel);

    public OwnersManualViewModel getViewModel() {
        return mViewModel;
    }
}
