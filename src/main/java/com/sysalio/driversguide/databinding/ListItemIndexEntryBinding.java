/*
 * Declares the binding type for a search index row. It has no fields of its own and leaves
 * setViewModel, which takes a SearchResultViewModel, to the implementing binding.
 */
package com.sysalio.driversguide.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sysalio.driversguide.ui.home.search.SearchResultViewModel;

/**
 * Binding of layout list_item_index_entry.
 */
public abstract class ListItemIndexEntryBinding extends ViewDataBinding {

    protected ListItemIndexEntryBinding(DataBindingComponent bindingComponent, View root,
            int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public abstract void setViewModel(SearchResultViewModel viewModel);
}
