package com.sysalio.driversguide.u;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout-sw600dp/list_item_garage_vehicle, which has the same views as the phone
 * layout.
 */
public class ListItemGarageVehicleSw600dpBinding extends ListItemGarageVehicleBinding {

    public ListItemGarageVehicleSw600dpBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
