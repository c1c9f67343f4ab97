/*
 * Abstract binding for fragment_exterior_360_view with one setter for the illustration view model;
 * the concrete binding registers that model and pushes its state into the 360° view.
 */
package com.sysalio.driversguide.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sysalio.driversguide.ui.home.illustration.smartview.IllustrationViewModel;

/**
 * Binding of layout fragment_exterior_360_view.
 */
public abstract class FragmentExterior360ViewBinding extends ViewDataBinding {

    protected FragmentExterior360ViewBinding(DataBindingComponent bindingComponent, View root,
            int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public abstract void setViewModel(IllustrationViewModel viewModel);
}
