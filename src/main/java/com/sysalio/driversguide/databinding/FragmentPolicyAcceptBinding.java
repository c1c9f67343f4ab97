/*
 * Abstract base for the policy acceptance binding. It keeps the current view model in a protected
 * field that subclasses fill in setViewModel and that callers read back through getViewModel.
 */
package com.sysalio.driversguide.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sysalio.driversguide.ui.account.policy.PolicyAcceptanceViewModel;

/**
 * Binding of layout fragment_policy_accept: the privacy policy and its accept button.
 */
public abstract class FragmentPolicyAcceptBinding extends ViewDataBinding {

    /**
     * Stays null until a subclass's setViewModel stores a value.
     */
    protected PolicyAcceptanceViewModel mViewModel;

    protected FragmentPolicyAcceptBinding(DataBindingComponent bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public abstract void setViewModel(PolicyAcceptanceViewModel viewModel);

    public PolicyAcceptanceViewModel getViewModel() {
        return mViewModel;
    }
}
