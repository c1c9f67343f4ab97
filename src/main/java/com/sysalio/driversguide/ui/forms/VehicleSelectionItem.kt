/*
 * Pairs a manual with its checked state, which the view holder changes and the adapter reads.
 */
package com.sysalio.driversguide.ui.forms

import com.sysalio.driversguide.model.data.Manual

data class VehicleSelectionItem(val manual: Manual, var isSelected: Boolean)
