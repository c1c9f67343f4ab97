/*
 * Collects, into a mutable list, the VIN of every manual whose tbid is empty or whitespace only.
 */
package com.sysalio.driversguide.backend

import com.sysalio.driversguide.model.data.Manual

object ManualTbidCollector {
    @JvmStatic
    fun collectVinsWithoutTbid(manuals: List<Manual>): ArrayList<String> {
        return manuals.filterNot { it.tbid.isNotBlank() }.map { it.vin }.toCollection(ArrayList())
    }
}
