package com.sysalio.driversguide.u;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout view_feedback_confirmation. It binds nothing yet.
 */
public class ViewFeedbackConfirmationBinding extends UnboundBinding {

    public ViewFeedbackConfirmationBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
