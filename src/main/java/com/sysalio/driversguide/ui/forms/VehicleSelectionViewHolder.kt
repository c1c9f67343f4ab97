/*
 * Shows the item's manual through the row's view model and keeps the checkbox and item.isSelected
 * in sync.
 */
package com.sysalio.driversguide.ui.forms

import androidx.recyclerview.widget.RecyclerView
import com.sysalio.driversguide.databinding.ListItemVehicleSelectionBinding

class VehicleSelectionViewHolder(
    private val binding: ListItemVehicleSelectionBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: VehicleSelectionItem) {
        binding.viewModel?.setManual(item.manual)
        // Removing the old listener first stops a recycled row from writing the new checked value
        // into the item it showed before.
        binding.checkBox.setOnCheckedChangeListener(null)
        binding.checkBox.isChecked = item.isSelected
        binding.checkBox.setOnCheckedChangeListener { _, isChecked -> item.isSelected = isChecked }
    }
}
