package com.sysalio.driversguide.model.api.account

import com.google.gson.annotations.SerializedName
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

/**
 * The account's customer: name and vehicles, as the account server sends and takes it. Its
 * vehicles are stored in their own table, and its account (userAccount) is attached by the app.
 */
@DatabaseTable
class Customer(
        @SerializedName("vehicleList")
        var vehicleList: VehiclesList? = VehiclesList(),
        @SerializedName("role")
        var role: String? = null
) {

    @Transient
    @DatabaseField(generatedId = true)
    var id: Int = 0

    @SerializedName("givenName")
    @DatabaseField
    var givenName: String? = null

    @SerializedName("familyName")
    @DatabaseField
    var familyName: String? = null

    @Transient
    var account: AccountResponse? = null

    var vehiclesList: VehiclesList?
        get() = vehicleList
        set(value) {
            vehicleList = value
        }

    var firstName: String?
        get() = givenName
        set(value) {
            givenName = value
        }

    var lastName: String?
        get() = familyName
        set(value) {
            familyName = value
        }

    val accountInfo: AccountResponse?
        get() = account
}
