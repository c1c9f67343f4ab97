/*
 * Filters manuals and vehicles by VIN and brand. The functions share no state and can be called in
 * any order. Brand filtering compares vehicle brand strings by prefix against the build's current
 * brand code. The other two functions remove manuals by an exact VIN match.
 */
package com.sysalio.driversguide.util

import com.sysalio.driversguide.BuildConfig
import com.sysalio.driversguide.model.api.account.Vehicle
import com.sysalio.driversguide.model.data.Manual
import java.util.Locale

class ManualFilters {

    companion object {

        /**
         * Returns the app manuals whose VIN matches none of the customer's vehicles.
         */
        fun filterUnownedManuals(appManuals: List<Manual>,
                                 customerVehicles: List<Vehicle>
        ): List<Manual> = appManuals.filter { appCar -> customerVehicles.indexOfFirst { it.vin == appCar.vin } < 0 }

        /**
         * Returns the VINs of the given vehicles, restricted to the current brand if [containOnlyBrand] is set.
         */
        fun getVinsForBrand(vehicles: Collection<Vehicle>?,
                            containOnlyBrand: Boolean): List<String> {
            // Lowercased with Locale.ROOT, so the result does not depend on the device language.
            val currentBrand = BuildConfig.CURRENT_BRAND.code.toLowerCase(Locale.ROOT)

            val filteredVehicles = if (containOnlyBrand) {
                vehicles?.filter {
                    // Vehicles with a null brand are dropped. The prefix checks ignore case, and
                    // any current brand whose code does not start with the first prefix keeps only
                    // vehicles with the second prefix.
                    it.brand?.let { brand ->
                        val isBmw = brand.startsWith("bmw", true)
                        val isMini = brand.startsWith("mini", true)
                        if (currentBrand.startsWith("bmw", true)) isBmw else isMini
                    }
                            ?: false
                }
            } else {
                vehicles
            }

            // A null collection gives an empty list, and a vehicle with a null VIN contributes an
            // empty string, so the result has one entry per kept vehicle.
            return filteredVehicles
                    ?.map { it.vin ?: "" }
                    ?: emptyList()
        }

        /**
         * Exact, case-sensitive comparison; every manual with that VIN is removed.
         */
        fun removeManualsForVin(manuals: Collection<Manual>, demoVin: String): List<Manual> =
                manuals.filter { it.vin != demoVin }
    }
}
