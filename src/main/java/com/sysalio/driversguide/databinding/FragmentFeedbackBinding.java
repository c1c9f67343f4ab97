/*
 * Abstract binding for fragment_feedback. It holds the nested toolbar binding, fixed at
 * construction, and declares setters for the toolbar view model and the rating view model, which
 * the concrete binding forwards to the toolbar and binds to the rating and confirmation views.
 */
package com.sysalio.driversguide.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sysalio.driversguide.ui.feedback.RatingViewModel;
import com.sysalio.driversguide.ui.shared.ToolbarViewModel;

/**
 * Binding of layout fragment_feedback.
 */
public abstract class FragmentFeedbackBinding extends ViewDataBinding {

    public final ViewToolbarBinding toolbarLayout;

    protected FragmentFeedbackBinding(DataBindingComponent bindingComponent, View root,
            int localFieldCount, ViewToolbarBinding toolbarLayout) {
        super(bindingComponent, root, localFieldCount);
        this.toolbarLayout = toolbarLayout;
    }

    public abstract void setToolbarViewModel(ToolbarViewModel toolbarViewModel);

    public abstract void setViewModel(RatingViewModel viewModel);
}
