package com.sysalio.driversguide.u;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout list_item_garage_vehicle. It binds nothing yet.
 */
public class ListItemGarageVehicleBinding extends UnboundBinding {

    public ListItemGarageVehicleBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
