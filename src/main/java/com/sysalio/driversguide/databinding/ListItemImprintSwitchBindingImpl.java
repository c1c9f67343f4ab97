package com.sysalio.driversguide.databinding;

import android.view.View;

import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingComponent;

import com.sysalio.driversguide.BR;
import com.sysalio.driversguide.ui.home.imprint.entry.SwitchEntryViewModel;

/**
 * Binding of layout list_item_imprint_switch: the switch (the root) shows the view model's
 * summary and checked state once the view model reports its entry, and hands a change back.
 */
public class ListItemImprintSwitchBindingImpl extends ListItemImprintSwitchBinding {

    private final SwitchCompat switchView;

    private SwitchEntryViewModel viewModel;

    public ListItemImprintSwitchBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        switchView = (SwitchCompat) root;
        switchView.setOnCheckedChangeListener((button, checked) -> {
            if (viewModel != null) {
                viewModel.setChecked(checked);
            }
        });
    }

    @Override
    public void setViewModel(SwitchEntryViewModel viewModel) {
        // Watched only: the view model has no entry to show before its first change.
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId == BR.viewModel) {
            setViewModel((SwitchEntryViewModel) value);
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
        switchView.setText(viewModel.getSummary());
        switchView.setChecked(viewModel.isChecked());
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return true;
    }
}
