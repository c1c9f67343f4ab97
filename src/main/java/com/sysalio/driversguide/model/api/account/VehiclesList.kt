package com.sysalio.driversguide.model.api.account

import com.google.gson.annotations.SerializedName

/**
 * The customer's vehicles.
 */
class VehiclesList(
        @SerializedName("vehicles")
        var vehicles: List<Vehicle> = emptyList()
)
