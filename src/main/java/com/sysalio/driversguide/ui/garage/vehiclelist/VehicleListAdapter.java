/*
 * Feeds a list of vehicle view models into a RecyclerView, inflating one data-bound garage row per
 * item and handing each holder its model plus the shared showDetails flag. setVehicles replaces
 * the whole list and redraws every row. setShowDetails only stores the flag, so rows pick it up on
 * their next bind.
 */
package com.sysalio.driversguide.ui.garage.vehiclelist;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.sysalio.driversguide.databinding.GarageVehicleItemBinding;
import com.bmwi.driversguide.china.R;

import java.util.ArrayList;
import java.util.List;

public class VehicleListAdapter extends RecyclerView.Adapter<VehicleViewHolder> {

    private List<VehicleViewModel> vehicles = new ArrayList<>();
    private boolean showDetails;

    /**
     * The caller's list is kept by reference, so later changes to it appear only after another
     * notify call.
     */
    public void setVehicles(List<VehicleViewModel> vehicles) {
        this.vehicles = vehicles;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(VehicleViewHolder holder, int position) {
        holder.bind(vehicles.get(position), showDetails);
    }

    public void setShowDetails(boolean showDetails) {
        this.showDetails = showDetails;
    }

    @Override
    public int getItemCount() {
        return vehicles.size();
    }

    @Override
    public VehicleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        GarageVehicleItemBinding binding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.getContext()),
            R.layout.list_item_garage_vehicle, parent, false);

        // The tbid and integration-level lines are set to zero height on each new row so they take
        // no space; if the layout lacks either view, neither is changed.
        TextView tbid = binding.getRoot().findViewById(R.id.tbid);
        TextView integrationLevel = binding.getRoot().findViewById(R.id.integration_level);
        if ((tbid != null) && (integrationLevel != null)) {
            tbid.setHeight(0);
            integrationLevel.setHeight(0);
        }

        return new VehicleViewHolder(binding);
    }
}
