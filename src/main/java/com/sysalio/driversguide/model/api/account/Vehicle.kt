package com.sysalio.driversguide.model.api.account

import com.google.gson.annotations.SerializedName
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

/**
 * A vehicle of the customer's account, one row per VIN. Its category is the brand code the app
 * saved it with; brand is what the account server reports.
 */
@DatabaseTable
data class Vehicle(
        @SerializedName("model")
        @DatabaseField
        var model: String? = null,
        @SerializedName("name")
        @DatabaseField
        var name: String? = null,
        @SerializedName("vin")
        @DatabaseField(id = true)
        var vin: String? = null,
        @SerializedName("brand")
        @DatabaseField
        var brand: String? = null,
        @SerializedName("category")
        @DatabaseField
        var category: String? = null,
        @SerializedName("active")
        @DatabaseField
        var active: Boolean = false,
        @SerializedName("extensions")
        var extensions: Extension? = null
) {

    var extension: Extension?
        get() = extensions
        set(value) {
            extensions = value
        }
}
