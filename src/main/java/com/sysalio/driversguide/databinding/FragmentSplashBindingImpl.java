/*
 * Shows the login error from two observable ints of a login view model: one for visibility and one
 * for a string resource id. setViewModel stores the model and requests a rebind. Each
 * executeBindings re-reads both observables and registers them as local fields 0 and 1, so later
 * changes to either value trigger another rebind.
 */
package com.sysalio.driversguide.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableInt;

import com.sysalio.driversguide.BR;
import com.sysalio.driversguide.ui.listeners.LoginViewModel;
import com.bmwi.driversguide.china.R;

/**
 * Binding of layout fragment_splash. It shows the login view model's error text and visibility,
 * and follows their changes.
 */
public class FragmentSplashBindingImpl extends SplashFragmentBinding {

    private final TextView loginError;

    public FragmentSplashBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Two local field slots are reserved for the two observables, and the splash_root frame is
        // passed to the parent constructor.
        super(bindingComponent, root, 2, (FrameLayout) root.findViewById(R.id.splash_root));
        // The error view is found by its binding tag, not by id.
        loginError = root.findViewWithTag("binding_1");
    }

    @Override
    public void setViewModel(LoginViewModel viewModel) {
        mViewModel = viewModel;
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId == BR.viewModel) {
            setViewModel((LoginViewModel) value);
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        ObservableInt errorVisibility = mViewModel == null ? null : mViewModel.getErrorVisibility();
        ObservableInt errorTextId = mViewModel == null ? null : mViewModel.getErrorTextId();
        // Registering on every bind moves the listeners to the current model's observables, or
        // drops them when the model is null.
        updateRegistration(0, errorVisibility);
        updateRegistration(1, errorTextId);
        if (errorVisibility != null) {
            loginError.setVisibility(errorVisibility.get());
        }
        if (errorTextId != null) {
            // The value must be a valid string resource id, since setText(int) resolves it through
            // the resources.
            loginError.setText(errorTextId.get());
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // A change to either observable requests a rebind.
        return true;
    }
}
