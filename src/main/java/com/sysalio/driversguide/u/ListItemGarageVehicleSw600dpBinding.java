package com.sysalio.driversguide.u;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout list_item_garage_vehicle in layout-sw600dp. It binds nothing yet.
 */
public class ListItemGarageVehicleSw600dpBinding extends UnboundBinding {

    public ListItemGarageVehicleSw600dpBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
