/*
 * Binds one vehicle selection row to a ManualItemViewModel whose title, detail and image are
 * observable fields. setViewModel observes the model and each of those three fields under ids 0 to
 * 3, then schedules a rebind. executeBindings reads their current values into the VIN text, name
 * text and image.
 */
package com.sysalio.driversguide.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.squareup.picasso.RequestCreator;
import com.sysalio.driversguide.BR;
import com.sysalio.driversguide.ui.forms.ManualItemViewModel;
import com.bmwi.driversguide.china.R;

/**
 * Binding of layout list_item_vehicle_selection: the VIN line takes the item's title, the line
 * below its detail and the image its car image. A change of the view model or of one of those
 * fields rebinds them all.
 */
public class ListItemVehicleSelectionBindingImpl extends ListItemVehicleSelectionBinding {

    private final TextView vehicleVin;
    private final TextView vehicleName;
    private final ImageView vehicleImage;

    public ListItemVehicleSelectionBindingImpl(DataBindingComponent bindingComponent, View root) {
        // There are four local fields: the model (id 0) and its title, detail and image (ids 1 to
        // 3), matching the ids used in setViewModel.
        super(bindingComponent, root, 4, (CheckBox) root.findViewById(R.id.checkBox));
        vehicleVin = root.findViewById(R.id.vehicle_vin);
        vehicleName = root.findViewById(R.id.vehicle_name);
        vehicleImage = root.findViewById(R.id.vehicle_image);
    }

    @Override
    public void setViewModel(ManualItemViewModel viewModel) {
        updateRegistration(0, viewModel);
        // A null model gives null to each of ids 1 to 3 as well, so all four registrations are
        // cleared together.
        updateRegistration(1, viewModel == null ? null : viewModel.getTitle());
        updateRegistration(2, viewModel == null ? null : viewModel.getDetail());
        updateRegistration(3, viewModel == null ? null : viewModel.getImage());
        mViewModel = viewModel;
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId == BR.viewModel) {
            setViewModel((ManualItemViewModel) value);
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        ManualItemViewModel viewModel = mViewModel;
        if (viewModel == null) {
            return;
        }
        vehicleVin.setText(viewModel.getTitle().get());
        vehicleName.setText(viewModel.getDetail().get());
        // An empty image field leaves the view's previous picture. Otherwise Picasso loads the
        // request into it.
        RequestCreator image = viewModel.getImage().get();
        if (image != null) {
            image.into(vehicleImage);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // A change on the model or on any of its three fields triggers the same full rebind.
        return true;
    }
}
