package com.sysalio.driversguide.model.api.account

import com.google.gson.annotations.SerializedName
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

/**
 * One name-value parameter of a vehicle's extension; its row points back at the extension.
 */
@DatabaseTable
class Parameter(
        @SerializedName("name")
        @DatabaseField
        var name: String? = null,
        @SerializedName("value")
        @DatabaseField
        var value: String? = null
) {

    @Transient
    @DatabaseField(generatedId = true)
    var id: Int = 0

    @Transient
    @DatabaseField(foreign = true)
    var extension: Extension? = null
}
