/*
 * Declares the binding type for one vehicle selection row. It exposes the row's check box, keeps
 * the ManualItemViewModel in a protected field, and leaves setViewModel to the implementing
 * binding, which fills that field.
 */
package com.sysalio.driversguide.databinding;

import android.view.View;
import android.widget.CheckBox;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sysalio.driversguide.ui.forms.ManualItemViewModel;

/**
 * Binding of layout list_item_vehicle_selection: one stored vehicle with its check box.
 */
public abstract class ListItemVehicleSelectionBinding extends ViewDataBinding {

    /**
     * The subclass finds this view by id and casts it to CheckBox. It is public so callers can
     * reach the row's check box directly.
     */
    public final CheckBox checkBox;

    protected ManualItemViewModel mViewModel;

    protected ListItemVehicleSelectionBinding(DataBindingComponent bindingComponent, View root,
            int localFieldCount, CheckBox checkBox) {
        super(bindingComponent, root, localFieldCount);
        this.checkBox = checkBox;
    }

    public abstract void setViewModel(ManualItemViewModel viewModel);

    public ManualItemViewModel getViewModel() {
        return mViewModel;
    }
}
