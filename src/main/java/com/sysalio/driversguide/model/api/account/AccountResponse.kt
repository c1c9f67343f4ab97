package com.sysalio.driversguide.model.api.account

import com.google.gson.annotations.SerializedName
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

/**
 * The user's account as the account server's userAccount call returns it; AccountStore keeps one
 * row of it.
 */
@DatabaseTable
class AccountResponse {

    @Transient
    @DatabaseField(generatedId = true)
    var id: Int = 0

    @SerializedName("activated")
    @DatabaseField
    var isActivated: Boolean = false
}
