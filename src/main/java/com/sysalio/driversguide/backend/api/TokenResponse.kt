/*
 * Gson model of the token endpoint's JSON answer, exposing the access token, its type, lifetime
 * and refresh token, all settable only inside the class. Scope and legacy login id are parsed and
 * take part in equality, hashing and toString, yet stay private.
 */
package com.sysalio.driversguide.backend.api

import com.google.gson.annotations.SerializedName

class TokenResponse {

    @SerializedName("access_token")
    var accessToken: String? = null
        private set

    @SerializedName("token_type")
    var tokenType: String? = null
        private set

    /**
     * Stays 0 when the answer has no expires_in field, since the initializer runs and a Long here
     * cannot be null.
     */
    @SerializedName("expires_in")
    var expiresIn: Long = 0
        private set

    @SerializedName("refresh_token")
    var refreshToken: String? = null
        private set

    @SerializedName("scope")
    private var scope: String? = null

    @SerializedName("legacy_login_id")
    private var legacyLoginId: String? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TokenResponse) return false

        if (accessToken != other.accessToken) return false
        if (tokenType != other.tokenType) return false
        if (expiresIn != other.expiresIn) return false
        if (refreshToken != other.refreshToken) return false
        if (scope != other.scope) return false
        if (legacyLoginId != other.legacyLoginId) return false

        return true
    }

    /**
     * Folds all six fields with the 31 multiplier, a null string counting as 0, matching exactly
     * the fields compared in equals.
     */
    override fun hashCode(): Int {
        var result = accessToken?.hashCode() ?: 0
        result = 31 * result + (tokenType?.hashCode() ?: 0)
        result = 31 * result + expiresIn.hashCode()
        result = 31 * result + (refreshToken?.hashCode() ?: 0)
        result = 31 * result + (scope?.hashCode() ?: 0)
        result = 31 * result + (legacyLoginId?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "TokenResponse(accessToken=$accessToken, tokenType=$tokenType, expiresIn=$expiresIn, refreshToken=$refreshToken, scope=$scope, legacyLoginId=$legacyLoginId)"
    }
}
