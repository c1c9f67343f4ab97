package com.sysalio.driversguide.model.api.account

import com.google.gson.annotations.SerializedName

/**
 * The customer's given and family name, as the salutation call sends and returns them.
 */
class CustomerName(
        @SerializedName("givenName")
        val givenName: String? = null,
        @SerializedName("familyName")
        val familyName: String? = null
) {

    val firstName: String?
        get() = givenName

    val lastName: String?
        get() = familyName
}
