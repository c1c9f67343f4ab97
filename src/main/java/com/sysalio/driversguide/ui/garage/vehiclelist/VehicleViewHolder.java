/*
 * Holds the binding for one garage row. bind passes the flag to the model, reloads its manual from
 * the repository, applies the bindings at once and relayouts so the row height matches the new
 * content.
 */
package com.sysalio.driversguide.ui.garage.vehiclelist;

import androidx.recyclerview.widget.RecyclerView;

import com.sysalio.driversguide.databinding.GarageVehicleItemBinding;

public class VehicleViewHolder extends RecyclerView.ViewHolder {

    private GarageVehicleItemBinding binding;

    VehicleViewHolder(GarageVehicleItemBinding b) {
        super(b.getRoot());
        binding = b;
    }

    public void bind(VehicleViewModel viewModel, boolean showDetails) {
        viewModel.setInactive(showDetails);
        viewModel.loadManual();
        binding.setViewModel(viewModel);
        binding.executePendingBindings();
        binding.container.requestLayout();
    }
}
