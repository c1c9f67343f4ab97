package com.sysalio.driversguide.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout-sw600dp/list_item_garage_vehicle, which has the same views as the phone
 * layout.
 */
public class ListItemGarageVehicleBindingSw600dpImpl extends ListItemGarageVehicleBindingImpl {

    public ListItemGarageVehicleBindingSw600dpImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
