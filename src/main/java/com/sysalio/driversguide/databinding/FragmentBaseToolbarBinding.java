/*
 * Abstract base for the fragment_base_toolbar binding. It holds the content frame and the nested
 * toolbar binding, both fixed at construction, and the toolbar view model that the concrete
 * binding stores in setViewModel.
 */
package com.sysalio.driversguide.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sysalio.driversguide.ui.shared.ToolbarViewModel;

/**
 * Binding of layout fragment_base_toolbar: the included toolbar above the screen's content.
 */
public abstract class FragmentBaseToolbarBinding extends ViewDataBinding {

    public final FrameLayout contentContainer;

    public final ViewToolbarBinding toolbarLayout;

    /**
     * Written by the concrete binding's setViewModel and returned unchanged by getViewModel; it is
     * null until a model is set.
     */
    protected ToolbarViewModel mViewModel;

    protected FragmentBaseToolbarBinding(DataBindingComponent bindingComponent, View root,
            int localFieldCount, FrameLayout contentContainer, ViewToolbarBinding toolbarLayout) {
        super(bindingComponent, root, localFieldCount);
        this.contentContainer = contentContainer;
        this.toolbarLayout = toolbarLayout;
    }

    public abstract void setViewModel(ToolbarViewModel viewModel);

    public ToolbarViewModel getViewModel() {
        return mViewModel;
    }
}
