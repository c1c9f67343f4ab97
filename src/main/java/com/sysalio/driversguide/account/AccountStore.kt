package com.sysalio.driversguide.account

import android.content.SharedPreferences
import com.sysalio.driversguide.backend.api.TokenResponse

/**
 * The account server's name for this store in AccountRepository.
 */
typealias AccessTokenStore = AccountStore

/**
 * Keeps the account server's tokens in SharedPreferences: the access token that authorises the
 * account calls, with the time it expires, and the refresh token that renews it.
 */
class AccountStore(private val preferences: SharedPreferences) {

    val accessToken: String?
        get() = preferences.getString(KEY_ACCESS_TOKEN, null)

    /**
     * Empty when none is stored.
     */
    val refreshToken: String
        get() = preferences.getString(KEY_REFRESH_TOKEN, null).orEmpty()

    val isTokenExpired: Boolean
        get() = System.currentTimeMillis() >= preferences.getLong(KEY_EXPIRES_AT, 0L)

    val authorizationHeader: String
        get() = "${preferences.getString(KEY_TOKEN_TYPE, null) ?: "Bearer"} $accessToken"

    /**
     * True while an access token is stored and has not expired.
     */
    fun isLoggedIn(): Boolean = accessToken != null && !isTokenExpired

    /**
     * True when a refresh token is stored: the user has signed in and can be signed in again
     * without the login page.
     */
    fun isRegistered(): Boolean = refreshToken.isNotEmpty()

    fun saveToken(token: TokenResponse) {
        preferences.edit()
            .putString(KEY_ACCESS_TOKEN, token.accessToken)
            .putString(KEY_TOKEN_TYPE, token.tokenType)
            .putString(KEY_REFRESH_TOKEN, token.refreshToken)
            .putLong(KEY_EXPIRES_AT, System.currentTimeMillis() + token.expiresIn * 1000L)
            .apply()
    }

    fun clear() {
        preferences.edit().clear().apply()
    }

    companion object {
        /**
         * The preferences file this store owns.
         */
        const val PREFERENCES = "ACCOUNT_TOKEN_PREFS"
        private const val KEY_ACCESS_TOKEN = "KEY_ACCESS_TOKEN"
        private const val KEY_TOKEN_TYPE = "KEY_TOKEN_TYPE"
        private const val KEY_REFRESH_TOKEN = "KEY_REFRESH_TOKEN"
        private const val KEY_EXPIRES_AT = "KEY_EXPIRES_AT"
    }
}
