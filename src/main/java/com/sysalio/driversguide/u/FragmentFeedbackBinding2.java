package com.sysalio.driversguide.u;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout fragment_feedback. It binds nothing yet.
 */
public class FragmentFeedbackBinding2 extends UnboundBinding {

    public FragmentFeedbackBinding2(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
