package com.sysalio.driversguide.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout view_feedback_confirmation. It binds nothing yet.
 */
public class ViewFeedbackConfirmationBindingImpl extends UnboundBinding {

    public ViewFeedbackConfirmationBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
