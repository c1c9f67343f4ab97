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
}
