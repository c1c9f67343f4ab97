package com.sysalio.driversguide.backend.gcdm

import okio.ByteString

/**
 * The app's client credentials at the account server's token endpoint, per environment (settings,
 * not secrets), encoded as HTTP Basic credentials.
 */
object GcdmCredentials {

    enum class Environment(val clientId: String, val clientSecret: String) {
        STAND_IN("driversguide", "driversguide-stand-in")
    }

    fun encode(environment: Environment): String =
            ByteString.encodeUtf8("${environment.clientId}:${environment.clientSecret}").base64()
}
