/*
 * Abstract binding for the about-handbook layout. It takes the screen's view model and the
 * disclaimer view model through separate setters that the implementation defines.
 */
package com.sysalio.driversguide.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sysalio.driversguide.ui.home.imprint.about.AboutHandbookViewModel;
import com.sysalio.driversguide.ui.shared.DisclaimerViewModel;

/**
 * Binding of layout fragment_about_handbook.
 */
public abstract class FragmentAboutHandbookBinding extends ViewDataBinding {

    protected FragmentAboutHandbookBinding(DataBindingComponent bindingComponent, View root,
            int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public abstract void setViewModel(AboutHandbookViewModel viewModel);

    /**
     * The implementation passes this view model on to the included disclaimer content.
     */
    public abstract void setDisclaimerViewModel(DisclaimerViewModel disclaimerViewModel);
}
