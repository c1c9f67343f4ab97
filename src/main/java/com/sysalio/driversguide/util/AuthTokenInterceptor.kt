package com.sysalio.driversguide.util

import com.sysalio.driversguide.account.AccountStore
import com.sysalio.driversguide.analytics.AnalyticsEvent
import com.sysalio.driversguide.analytics.AnalyticsTracker
import com.sysalio.driversguide.analytics.LogLevel
import com.sysalio.driversguide.backend.api.TokenApi
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import retrofit2.HttpException
import timber.log.Timber
import java.io.IOException

/**
 * Takes care of authenticating a request with the current access token.
 */
class AuthTokenInterceptor(private val accessTokenStore: AccountStore,
                           private val authService: TokenApi
) : Interceptor {

    /**
     * Shared monitor so only one thread refreshes the token at a time; other requests that hit 401
     * or an I/O failure wait here.
     */
    private val lock = Object()

    override fun intercept(chain: Interceptor.Chain): Response? {
        val request = chain.request()

        // Snapshot of the token this request is sent with, compared later to see whether another
        // thread replaced it while this one waited for the lock.
        val cachedAccessToken = accessTokenStore.accessToken
        val authRequestBuilder = request.newBuilder()

        // An expired token is refreshed first, so the request is never sent with the stale header.
        return if (accessTokenStore.isTokenExpired) {
            synchronized(lock) {
                useRefreshTokenToFixLogin(chain, authRequestBuilder)
            }
        } else {
            authRequestBuilder.header("Authorization", accessTokenStore.authorizationHeader)
            val authRequest = authRequestBuilder.build()

            try {
                val response = chain.proceed(authRequest)
                if (response.code() == 401) {
                    synchronized(lock) {
                        // Refresh only if the token is still the one this request used; if another
                        // thread already replaced it, the 401 response is returned unchanged. The
                        // refused response is closed before the request is sent again.
                        if (accessTokenStore.accessToken == cachedAccessToken) {
                            response.close()
                            useRefreshTokenToFixLogin(
                                chain,
                                authRequestBuilder
                            )
                        } else {
                            response
                        }
                    }
                } else {
                    response
                }
            } catch (e: IOException) {
                Timber.e(e)
                // An I/O failure also triggers a refresh, with the same check against a token
                // already replaced by another thread.
                synchronized(lock) {
                    if (accessTokenStore.accessToken == cachedAccessToken) {
                        return@intercept  useRefreshTokenToFixLogin(
                            chain,
                            authRequestBuilder
                        )
                    }
                }
                // Reached when the token changed meanwhile; the request is not retried and the I/O
                // failure is reported to the caller.
                Timber.e("No exception but GcdmAuthInterceptor has failed to return a response (this should be impossible)")
                throw e
            }
        }
    }

    private fun clearToken() {
        accessTokenStore.clear()
    }

    private fun useRefreshTokenToFixLogin(chain: Interceptor.Chain,
                                          authRequestBuilder: Request.Builder): Response? {

        return try {
            val response = refreshTokenAndProceed(chain, authRequestBuilder)

            // A 401 even after a refresh clears the stored account.
            if (response.code() == 401) {
                clearToken()
            }

            response
        } catch (e: Throwable) {
            val event = AnalyticsEvent.TokenRefreshFailed
            event.properties["serverError"] = "Failed to login"
            event.error = e
            event.logLevel = LogLevel.ERROR
            AnalyticsTracker.track(event)
            // Only a 400 or 401 from the refresh call clears the account; other errors keep it,
            // and the call fails with an I/O error either way.
            if (e is HttpException && (e.code() == 400 || e.code() == 401)) {
                clearToken()
            }
            throw e as? IOException ?: IOException(e)
        }
    }

    private fun refreshTokenAndProceed(chain: Interceptor.Chain,
                                       authRequestBuilder: Request.Builder): Response {
        AnalyticsTracker.track(AnalyticsEvent.TokenRefreshStarted)

        // Blocks the calling thread until the refresh completes; errors are thrown and caught by
        // the caller.
        val updatedToken = authService.refreshToken(accessTokenStore.refreshToken).blockingGet()

        accessTokenStore.saveToken(updatedToken)

        // header() replaces the Authorization value already set on this builder instead of adding
        // a second one.
        authRequestBuilder.header("Authorization", accessTokenStore.authorizationHeader)
        val authRequest = authRequestBuilder.build()

        AnalyticsTracker.track(AnalyticsEvent.AnalyticsEventGroup)
        return chain.proceed(authRequest)
    }
}
