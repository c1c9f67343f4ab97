/*
 * Declares the binding type for an imprint switch row. It has no fields of its own and leaves
 * setViewModel, which takes a SwitchEntryViewModel, to the implementing binding.
 */
package com.sysalio.driversguide.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sysalio.driversguide.ui.home.imprint.entry.SwitchEntryViewModel;

/**
 * Binding of layout list_item_imprint_switch.
 */
public abstract class ListItemImprintSwitchBinding extends ViewDataBinding {

    protected ListItemImprintSwitchBinding(DataBindingComponent bindingComponent, View root,
            int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public abstract void setViewModel(SwitchEntryViewModel viewModel);
}
