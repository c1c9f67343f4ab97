package com.sysalio.driversguide.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout view_feedback_rating. It binds nothing yet.
 */
public class ViewFeedbackRatingBindingImpl extends UnboundBinding {

    public ViewFeedbackRatingBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
