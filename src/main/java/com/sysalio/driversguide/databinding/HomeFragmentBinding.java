/*
 * Declares the binding type of the home screen. It exposes two constraint layouts, one for the
 * content and one for the floating button area, and three setters for the search view model, hero
 * view model and manual-links controller. At this level only the search view model is kept in a
 * field with a getter. The other two are handed to the implementing binding without being stored
 * here.
 */
package com.sysalio.driversguide.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sysalio.driversguide.ui.home.HomeHeroViewModel;
import com.sysalio.driversguide.ui.home.links.ManualLinksController;
import com.sysalio.driversguide.ui.shared.SearchViewModel;

/**
 * Binding of layout fragment_home.
 */
public abstract class HomeFragmentBinding extends ViewDataBinding {

    public final ConstraintLayout contentLayout;

    public final ConstraintLayout fabLayout;

    protected SearchViewModel mSearchViewModel;

    protected HomeFragmentBinding(DataBindingComponent bindingComponent, View root,
            int localFieldCount, ConstraintLayout contentLayout, ConstraintLayout fabLayout) {
        super(bindingComponent, root, localFieldCount);
        this.contentLayout = contentLayout;
        this.fabLayout = fabLayout;
    }

    public abstract void setSearchViewModel(SearchViewModel searchViewModel);

    public SearchViewModel getSearchViewModel() {
        return mSearchViewModel;
    }

    public abstract void setHeroViewModel(HomeHeroViewModel heroViewModel);

    public abstract void setManualLinksController(ManualLinksController manualLinksController);
}
