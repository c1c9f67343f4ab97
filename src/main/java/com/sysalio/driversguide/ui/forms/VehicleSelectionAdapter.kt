/*
 * Holds the vehicle rows with their checked state and creates one ManualItemViewModel for each
 * inflated row. On bind it passes the row's VehicleSelectionItem to the holder. The selection
 * lives in the items rather than in the views, so the selected and unselected queries see every
 * row, on screen or not.
 */
package com.sysalio.driversguide.ui.forms

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.sysalio.driversguide.databinding.ListItemVehicleSelectionBinding
import com.sysalio.driversguide.model.data.Manual
import com.bmwi.driversguide.china.R

class VehicleSelectionAdapter : RecyclerView.Adapter<VehicleSelectionViewHolder>() {

    private var items: List<VehicleSelectionItem> = emptyList()

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): VehicleSelectionViewHolder {
        val binding = DataBindingUtil.inflate<ListItemVehicleSelectionBinding>(
            LayoutInflater.from(parent.context),
            R.layout.list_item_vehicle_selection,
            parent,
            false
        )
        // This is created once per holder, not once per position; bind swaps the manual it shows.
        binding.viewModel = ManualItemViewModel(parent.context)
        return VehicleSelectionViewHolder(binding)
    }

    override fun getItemCount(): Int = items.count()

    fun getSelectedManuals(): List<Manual>
        = items.filter { it.isSelected }.map { it.manual }

    /**
     * List subtraction removes by equality, so any entry equal to a selected manual is also
     * dropped from the unselected result.
     */
    fun getUnselectedManuals(): List<Manual>
        = items.map { it.manual } - getSelectedManuals()

    override fun onBindViewHolder(holder: VehicleSelectionViewHolder, position: Int) {
        holder.bind(items[position])
    }

    fun setItems(manuals: List<Manual>) {
        // Every manual starts checked, so if the user changes nothing, all of them are selected
        // and none are unselected.
        items = manuals.map { VehicleSelectionItem(it, true) }
        notifyDataSetChanged()
    }
}
