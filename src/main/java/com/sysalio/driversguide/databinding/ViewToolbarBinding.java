/*
 * Declares the toolbar binding's public toolbar view and its ToolbarViewModel field. A subclass
 * such as ViewToolbarBindingImpl finds and supplies the toolbar, chooses the number of observed
 * fields and implements setViewModel.
 */
package com.sysalio.driversguide.databinding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sysalio.driversguide.ui.shared.ToolbarViewModel;

/**
 * Binding of layout view_toolbar: the toolbar with its title lines, shown by a ToolbarViewModel.
 */
public abstract class ViewToolbarBinding extends ViewDataBinding {

    public final Toolbar toolbar;

    protected ToolbarViewModel mViewModel;

    protected ViewToolbarBinding(DataBindingComponent bindingComponent, View root,
            int localFieldCount, Toolbar toolbar) {
        super(bindingComponent, root, localFieldCount);
        this.toolbar = toolbar;
    }

    public abstract void setViewModel(ToolbarViewModel viewModel);
}
