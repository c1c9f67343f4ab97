/*
 * Abstract base for the fragment_smartview_360 binding. It declares setters for the smartview
 * illustration view model and a search view model and keeps no state, leaving storage, observation
 * and rebinding to subclasses.
 */
package com.sysalio.driversguide.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sysalio.driversguide.ui.home.illustration.smartview.IllustrationViewModel;
import com.sysalio.driversguide.ui.shared.SearchViewModel;

/**
 * Binding of layout fragment_smartview_360.
 */
public abstract class FragmentSmartview360Binding extends ViewDataBinding {

    protected FragmentSmartview360Binding(DataBindingComponent bindingComponent, View root,
            int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public abstract void setIllustrationViewModel(IllustrationViewModel illustrationViewModel);

    public abstract void setSearchViewModel(SearchViewModel searchViewModel);
}
