package com.sysalio.driversguide.util

/**
 * The build's feature switches.
 */
object FeatureFlags {
    /**
     * True once the manuals have moved to the other app: the migration screen then only opens or
     * downloads it and sends no VIN.
     */
    var migrationFlag = false

    /**
     * Accounts: login, the account's vehicles and the privacy policy. On.
     */
    @JvmStatic
    var isAccountEnabled = true

    /**
     * Deleting a vehicle may also delete its downloaded manual. On.
     */
    @JvmStatic
    var isDownloadOptionEnabled = true

    /**
     * Saving VINs to the account asks the user to agree first. On.
     */
    val saveVinAccount = Flag(true)

    @JvmStatic
    fun isVinAccountSaveEnabled() = saveVinAccount.isEnabled

    /**
     * A switch that can be flipped at run time.
     */
    class Flag(var isEnabled: Boolean)
}
