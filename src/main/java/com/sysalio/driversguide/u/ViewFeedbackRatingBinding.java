package com.sysalio.driversguide.u;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout view_feedback_rating. It binds nothing yet.
 */
public class ViewFeedbackRatingBinding extends UnboundBinding {

    public ViewFeedbackRatingBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
