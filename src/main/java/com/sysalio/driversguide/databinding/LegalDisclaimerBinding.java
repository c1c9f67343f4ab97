/*
 * Declares a binding that takes two view models with the same simple name from different packages,
 * one from ui.shared and one from ui.splash. Each has its own setter and getter.
 */
package com.sysalio.driversguide.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sysalio.driversguide.ui.shared.DisclaimerViewModel;

/**
 * Binding of layout view_legal_disclaimer: the disclaimer's text (viewModel) and its analytics
 * checkbox and accept button (disclaimerViewModel).
 */
public abstract class LegalDisclaimerBinding extends ViewDataBinding {

    /**
     * The ui.shared view model, set through setViewModel.
     */
    protected DisclaimerViewModel mViewModel;

    /**
     * The ui.splash view model. It is written with its full package name because the import
     * already uses the simple name DisclaimerViewModel.
     */
    protected com.sysalio.driversguide.ui.splash.DisclaimerViewModel mDisclaimerViewModel;

    protected LegalDisclaimerBinding(DataBindingComponent bindingComponent, View root,
            int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public abstract void setViewModel(DisclaimerViewModel viewModel);

    public abstract void setDisclaimerViewModel(
            com.sysalio.driversguide.ui.splash.DisclaimerViewModel disclaimerViewModel);

    public DisclaimerViewModel getViewModel() {
        return mViewModel;
    }

    public com.sysalio.driversguide.ui.splash.DisclaimerViewModel getDisclaimerViewModel() {
        return mDisclaimerViewModel;
    }
}
