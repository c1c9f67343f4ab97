/*
 * Attaches the garage view model's adapter and layout manager to the vehicle list, and styles the
 * add button from the model's tint and edit visibility. The model is watched in slot 0, and any
 * change to its properties reruns executeBindings.
 */
package com.sysalio.driversguide.databinding;

import android.content.res.ColorStateList;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.sysalio.driversguide.BR;
import com.sysalio.driversguide.ui.garage.GarageViewModel;
import com.bmwi.driversguide.china.R;

/**
 * Binding of layout fragment_garage: the list takes the view model's adapter and layout manager,
 * the add button its tint and visibility.
 */
public class FragmentGarageBindingImpl extends FragmentGarageBinding {

    private final RecyclerView list;
    private final FloatingActionButton addButton;
    private GarageViewModel viewModel;

    public FragmentGarageBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        list = root.findViewById(R.id.vehicle_selection_list);
        addButton = root.findViewById(R.id.garage_add_manual);
    }

    @Override
    public void setViewModel(GarageViewModel viewModel) {
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId == BR.viewModel) {
            setViewModel((GarageViewModel) value);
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
        if (viewModel == null) {
            return;
        }
        // The adapter is compared by identity, so a rebind for a tint or visibility change keeps
        // the current adapter and layout manager. Both are replaced together only when the model
        // returns a different adapter.
        if (list.getAdapter() != viewModel.getGarageItems()) {
            list.setLayoutManager(viewModel.getLayoutManager());
            list.setAdapter(viewModel.getGarageItems());
        }
        // The tint becomes a single-color list, so every state of the button gets the same color.
        addButton.setBackgroundTintList(ColorStateList.valueOf(viewModel.getTintColor()));
        addButton.setVisibility(viewModel.getEditVisibility());
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Any property change of the garage model rebinds both the list check and the button.
        return true;
    }
}
