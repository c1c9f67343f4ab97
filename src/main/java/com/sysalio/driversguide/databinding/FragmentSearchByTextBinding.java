/*
 * Abstract base for the text search binding. Subclasses take a results view model and a search
 * view model; only the search view model is kept here, readable through getSearchViewModel.
 */
package com.sysalio.driversguide.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sysalio.driversguide.ui.home.search.SearchResultsViewModel;
import com.sysalio.driversguide.ui.shared.SearchViewModel;

/**
 * Binding of layout fragment_search_by_text.
 */
public abstract class FragmentSearchByTextBinding extends ViewDataBinding {

    /**
     * Stays null until a subclass's setSearchViewModel stores a value.
     */
    protected SearchViewModel mSearchViewModel;

    protected FragmentSearchByTextBinding(DataBindingComponent bindingComponent, View root,
            int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public abstract void setViewModel(SearchResultsViewModel viewModel);

    public abstract void setSearchViewModel(SearchViewModel searchViewModel);

    public SearchViewModel getSearchViewModel() {
        return mSearchViewModel;
    }
}
