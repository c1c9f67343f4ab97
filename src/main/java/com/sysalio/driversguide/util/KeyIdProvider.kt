package com.sysalio.driversguide.util

/**
 * The key id the policy server knows this app by (a setting, sent in the KeyId header).
 */
object KeyIdProvider {

    private const val KEY_ID = "driversguide-app"

    fun keyId(): String = KEY_ID
}
