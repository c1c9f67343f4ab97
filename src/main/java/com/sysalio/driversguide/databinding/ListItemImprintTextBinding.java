/*
 * Declares the binding type for an imprint text row. It has no fields of its own and leaves
 * setViewModel, which takes a TextEntryViewModel, to the implementing binding.
 */
package com.sysalio.driversguide.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sysalio.driversguide.ui.home.imprint.entry.TextEntryViewModel;

/**
 * Binding of layout list_item_imprint_text.
 */
public abstract class ListItemImprintTextBinding extends ViewDataBinding {

    protected ListItemImprintTextBinding(DataBindingComponent bindingComponent, View root,
            int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public abstract void setViewModel(TextEntryViewModel viewModel);
}
