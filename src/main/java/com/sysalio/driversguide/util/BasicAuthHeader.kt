/*
 * Builds a Basic Authorization header value by putting "Basic " before whatever
 * GcdmCredentials.encode returns for the given environment.
 */
package com.sysalio.driversguide.util

import com.sysalio.driversguide.backend.gcdm.GcdmCredentials

class BasicAuthHeader {

    companion object {
        private fun encodeCredentials(environment: GcdmCredentials.Environment) =
                GcdmCredentials.encode(environment)

        fun getBasicAuthHeader(environment: GcdmCredentials.Environment) =
                "Basic ${encodeCredentials(environment)}"
    }
}
