/*
 * Shows the view model's policy text and routes the accept button's clicks to it. setViewModel
 * registers the model as observable local field 0, so any change the model notifies marks the
 * binding dirty, and the text is re-read on the next rebind.
 */
package com.sysalio.driversguide.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.sysalio.driversguide.BR;
import com.sysalio.driversguide.ui.account.policy.PolicyAcceptanceViewModel;
import com.bmwi.driversguide.china.R;

/**
 * Binding of layout fragment_policy_accept: the text takes the view model's policy text, the
 * button accepts.
 */
public class FragmentPolicyAcceptBindingImpl extends FragmentPolicyAcceptBinding {

    private final TextView policyText;
    private final View policyAcceptButton;

    public FragmentPolicyAcceptBindingImpl(DataBindingComponent bindingComponent, View root) {
        // One local field slot, used for the view model registration at index 0.
        super(bindingComponent, root, 1);
        policyText = root.findViewById(R.id.policy_text);
        policyAcceptButton = root.findViewById(R.id.policy_accept_button);
        policyAcceptButton.setOnClickListener(view -> {
            // The listener is attached before any model exists, so clicks made before setViewModel
            // are ignored.
            if (mViewModel != null) {
                mViewModel.onAcceptClick();
            }
        });
    }

    @Override
    public void setViewModel(PolicyAcceptanceViewModel viewModel) {
        // Registering first moves the change listener from the previous model to the new one, or
        // removes it when null is passed.
        updateRegistration(0, viewModel);
        mViewModel = viewModel;
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId == BR.viewModel) {
            setViewModel((PolicyAcceptanceViewModel) value);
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
        PolicyAcceptanceViewModel viewModel = mViewModel;
        if (viewModel == null) {
            return;
        }
        policyText.setText(viewModel.getPolicyText());
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Any notification from the registered model at slot 0 requests a rebind; other slots are
        // ignored.
        return localFieldId == 0;
    }
}
