/*
 * Declares the binding type for one garage vehicle row. It exposes the row's container view to
 * callers and leaves setViewModel to the concrete binding.
 */
package com.sysalio.driversguide.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sysalio.driversguide.ui.garage.vehiclelist.VehicleViewModel;

/**
 * Binding of layout list_item_garage_vehicle.
 */
public abstract class GarageVehicleItemBinding extends ViewDataBinding {

    /**
     * Handed in by the subclass constructor, which looks it up by id before its other views.
     */
    public final View container;

    protected GarageVehicleItemBinding(DataBindingComponent bindingComponent, View root,
            int localFieldCount, View container) {
        super(bindingComponent, root, localFieldCount);
        this.container = container;
    }

    public abstract void setViewModel(VehicleViewModel viewModel);
}
