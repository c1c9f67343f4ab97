/*
 * Binds one garage vehicle row to a VehicleViewModel. The constructor finds each view by id and
 * attaches click listeners that forward to whatever model is set at tap time. setViewModel
 * observes the model as field 0 and schedules a rebind. executeBindings then copies the name,
 * subheadline, image, logo, copy-VIN styling, status text and visibilities into the views.
 */
package com.sysalio.driversguide.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.squareup.picasso.RequestCreator;
import com.sysalio.driversguide.BR;
import com.sysalio.driversguide.ui.garage.vehiclelist.VehicleViewModel;
import com.bmwi.driversguide.china.R;

/**
 * Binding of layout list_item_garage_vehicle: name, VIN, image, brand logo, the copy-VIN and
 * update buttons, the delete check box and the update progress of one garage row. A tap on the
 * row opens (or, in edit mode, selects) it; a tap on the update text checks for an update.
 */
public class ListItemGarageVehicleBindingImpl extends GarageVehicleItemBinding {

    private final CheckBox deleteCheckBox;
    private final ImageView vehicleImage;
    private final ImageView brandLogo;
    private final TextView vehicleName;
    private final TextView vehicleVin;
    private final TextView copyVin;
    private final TextView tbid;
    private final TextView integrationLevel;
    private final TextView updateText;
    private final ProgressBar progressBar;
    private VehicleViewModel viewModel;

    public ListItemGarageVehicleBindingImpl(DataBindingComponent bindingComponent, View root) {
        // There is one observed local field, the view model. The container is looked up inside the
        // super call because the superclass constructor stores it.
        super(bindingComponent, root, 1, root.findViewById(R.id.container));
        deleteCheckBox = root.findViewById(R.id.vehicle_delete_check_box);
        vehicleImage = root.findViewById(R.id.vehicle_image);
        brandLogo = root.findViewById(R.id.vehicle_brand_logo_image);
        vehicleName = root.findViewById(R.id.vehicle_name);
        vehicleVin = root.findViewById(R.id.vehicle_vin);
        copyVin = root.findViewById(R.id.copyVinTextView);
        tbid = root.findViewById(R.id.tbid);
        integrationLevel = root.findViewById(R.id.integration_level);
        updateText = root.findViewById(R.id.updateTextView);
        progressBar = root.findViewById(R.id.download_progress_bar);
        // Each listener reads the viewModel field at click time instead of capturing a model, so
        // the listeners need no rewiring when the model changes. A tap does nothing while no model
        // is set.
        root.setOnClickListener(v -> {
            if (viewModel != null) {
                viewModel.onPrimaryClick();
            }
        });
        copyVin.setOnClickListener(v -> {
            if (viewModel != null) {
                viewModel.copyVin();
            }
        });
        updateText.setOnClickListener(v -> {
            if (viewModel != null) {
                viewModel.reloadManual();
            }
        });
    }

    @Override
    public void setViewModel(VehicleViewModel viewModel) {
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId == BR.viewModel) {
            setViewModel((VehicleViewModel) value);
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
        // The field is copied to a local so the whole pass uses one model. With none set, the
        // views keep what they last showed.
        VehicleViewModel vm = viewModel;
        if (vm == null) {
            return;
        }
        vehicleName.setText(vm.getDisplayName());
        vehicleVin.setText(vm.getSubheadline());
        RequestCreator image = vm.getVehicleImage();
        // A model without an image leaves the image view unchanged. Otherwise Picasso loads the
        // request into it.
        if (image != null) {
            image.into(vehicleImage);
        }
        brandLogo.setImageDrawable(vm.getBrandLogo());
        copyVin.setText(vm.getCopyVinLabel());
        copyVin.setTextColor(vm.getCopyButtonColor());
        // The copy icon goes on the left side. The null arguments clear any drawable on the top,
        // right and bottom.
        copyVin.setCompoundDrawablesWithIntrinsicBounds(vm.getCopyIcon(), null, null, null);
        copyVin.setVisibility(vm.getRealVehicleVisibility());
        tbid.setText(vm.getTbidText());
        integrationLevel.setText(vm.getIntegrationLevelText());
        updateText.setText(vm.getStatusText());
        updateText.setTextColor(vm.getNavTextColor());
        updateText.setVisibility(vm.getActiveVisibility());
        // The update text is clickable only while the model reports its download button as
        // VISIBLE. INVISIBLE or GONE both disable it.
        updateText.setEnabled(vm.getDownloadButtonVisibility() == View.VISIBLE);
        progressBar.setVisibility(vm.getUpdatingVisibility());
        deleteCheckBox.setVisibility(vm.getDemoNoticeVisibility());
        deleteCheckBox.setChecked(vm.isFavorite());
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Any property change on the model, whatever its id, schedules a full rebind.
        return true;
    }
}
