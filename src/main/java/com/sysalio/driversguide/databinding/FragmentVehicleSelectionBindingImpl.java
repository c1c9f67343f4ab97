/*
 * Writes a VehicleSelectionViewModel into the screen's title and list. setViewModel observes the
 * model as local field 0, stores it and schedules a rebind. executeBindings then copies the title,
 * layout manager and adapter into the views. Any property change reported on field 0 schedules the
 * same pass again.
 */
package com.sysalio.driversguide.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.sysalio.driversguide.BR;
import com.sysalio.driversguide.ui.forms.VehicleSelectionViewModel;
import com.bmwi.driversguide.china.R;

/**
 * Binding of layout fragment_vehicle_selection: the title takes the view model's title, the list
 * its adapter and layout manager.
 */
public class FragmentVehicleSelectionBindingImpl extends FragmentVehicleSelectionBinding {

    private final TextView selectionTitle;
    private final RecyclerView vehicleSelectionList;

    public FragmentVehicleSelectionBindingImpl(DataBindingComponent bindingComponent, View root) {
        // There is one local field, the view model. It is registered as id 0 in setViewModel, so
        // the count passed here must stay at least 1.
        super(bindingComponent, root, 1);
        selectionTitle = root.findViewById(R.id.selection_title);
        vehicleSelectionList = root.findViewById(R.id.vehicle_selection_list);
    }

    @Override
    public void setViewModel(VehicleSelectionViewModel viewModel) {
        updateRegistration(0, viewModel);
        mViewModel = viewModel;
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId == BR.viewModel) {
            setViewModel((VehicleSelectionViewModel) value);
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
        VehicleSelectionViewModel viewModel = mViewModel;
        // With no model set, the views keep whatever they last showed.
        if (viewModel == null) {
            return;
        }
        selectionTitle.setText(viewModel.getTitle());
        vehicleSelectionList.setLayoutManager(viewModel.getLayoutManager());
        // The adapter is set only when it differs. A rebind after a property change then keeps the
        // attached adapter instead of attaching it again and reloading every row.
        if (vehicleSelectionList.getAdapter() != viewModel.getAdapter()) {
            vehicleSelectionList.setAdapter(viewModel.getAdapter());
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only field 0, the view model, exists, so any change it reports rebinds the whole screen.
        return localFieldId == 0;
    }
}
