/*
 * Abstract base for the illustration search binding. It only declares setters for an illustration
 * view model and a search view model and keeps no state, so each subclass decides what to store,
 * observe and bind.
 */
package com.sysalio.driversguide.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sysalio.driversguide.ui.home.illustration.IllustrationViewModel;
import com.sysalio.driversguide.ui.shared.SearchViewModel;

/**
 * Binding of layout fragment_search_by_illustration.
 */
public abstract class FragmentSearchBinding extends ViewDataBinding {

    protected FragmentSearchBinding(DataBindingComponent bindingComponent, View root,
            int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public abstract void setIllustrationViewModel(IllustrationViewModel illustrationViewModel);

    public abstract void setSearchViewModel(SearchViewModel searchViewModel);
}
