/*
 * Abstract binding for fragment_garage with one setter for the garage view model, which the
 * concrete binding registers and binds to the vehicle list and the add button.
 */
package com.sysalio.driversguide.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sysalio.driversguide.ui.garage.GarageViewModel;

/**
 * Binding of layout fragment_garage.
 */
public abstract class FragmentGarageBinding extends ViewDataBinding {

    protected FragmentGarageBinding(DataBindingComponent bindingComponent, View root,
            int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public abstract void setViewModel(GarageViewModel viewModel);
}
