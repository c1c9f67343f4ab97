/*
 * Declares the typed surface of the vehicle selection screen's binding. The concrete binding
 * implements the setter, which stores the view model in the protected field, and callers read the
 * model back through getViewModel.
 */
package com.sysalio.driversguide.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sysalio.driversguide.ui.forms.VehicleSelectionViewModel;

/**
 * Binding of layout fragment_vehicle_selection: the list of stored vehicles to keep.
 */
public abstract class FragmentVehicleSelectionBinding extends ViewDataBinding {

    protected VehicleSelectionViewModel mViewModel;

    protected FragmentVehicleSelectionBinding(DataBindingComponent bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public abstract void setViewModel(VehicleSelectionViewModel viewModel);

    public VehicleSelectionViewModel getViewModel() {
        return mViewModel;
    }
}
