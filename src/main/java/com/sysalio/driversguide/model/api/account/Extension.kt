package com.sysalio.driversguide.model.api.account

import com.google.gson.annotations.SerializedName
import com.j256.ormlite.field.DatabaseField

/**
 * The extra name-value parameters of a vehicle, such as its description.
 */
class Extension(
        @SerializedName("parameters")
        var parameters: List<Parameter>? = null
) {

    @Transient
    @DatabaseField(generatedId = true)
    var id: Int = 0
}
