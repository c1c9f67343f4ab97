/*
 * Abstract base for the subentries binding. Subclasses receive a controller for the list and a
 * search view model; only the search view model is kept here, readable through getSearchViewModel.
 */
package com.sysalio.driversguide.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sysalio.driversguide.ui.common.subentry.SubentryController;
import com.sysalio.driversguide.ui.shared.SearchViewModel;

/**
 * Binding of layout fragment_owners_manual_subentries.
 */
public abstract class FragmentOwnersManualSubentriesBinding extends ViewDataBinding {

    protected SearchViewModel mSearchViewModel;

    protected FragmentOwnersManualSubentriesBinding(DataBindingComponent bindingComponent,
            View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    /**
     * Subclasses decide what to do with the controller; the base keeps no reference to it.
     */
    public abstract void setController(SubentryController controller);

    public abstract void setSearchViewModel(SearchViewModel searchViewModel);

    public SearchViewModel getSearchViewModel() {
        return mSearchViewModel;
    }
}
