package com.sysalio.driversguide.util

import com.sysalio.driversguide.backend.gcdm.GcdmCredentials
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Takes care of authenticating a request with the basic auth header value for the Gcdm backend.
 *
 * @param gcdmBaseUrl the base URL of the Gcdm backend
 */
class BasicAuthInterceptor(gcdmBaseUrl: String,
                           private val environment: GcdmCredentials.Environment
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val requestBuilder = chain.request().newBuilder()

        // header() replaces any Authorization value already present, so each request carries only
        // the Basic credentials for environment.
        requestBuilder.header("Authorization", buildAuthValue(environment))

        return chain.proceed(requestBuilder.build())
    }

    private fun buildAuthValue(environment: GcdmCredentials.Environment) = BasicAuthHeader.getBasicAuthHeader(environment)
}
