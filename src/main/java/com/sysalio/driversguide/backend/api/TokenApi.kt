/*
 * Declares the two OAuth token requests, both form-encoded posts to the same token endpoint: one
 * exchanges an authorization code, the other uses a refresh token.
 */
package com.sysalio.driversguide.backend.api

import com.sysalio.driversguide.util.getCallbackUrl
import io.reactivex.Observable
import io.reactivex.Single
import java.util.UUID
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

interface TokenApi {

    @FormUrlEncoded
    @POST("/gcdm/oauth/token")
    fun refreshToken(@Field("refresh_token") refreshToken: String,
                     @Field("grant_type") grantType: String = "refresh_token"): Single<TokenResponse>

    @FormUrlEncoded
    @Headers("Accept: application/json")
    @POST("/gcdm/oauth/token")
    fun getToken(@Field("code") code: String,
                      @Field("grant_type") grantType: String = "authorization_code",
                      @Query("redirect_uri") redirectUri: String = getCallbackUrl(),
                      @Query("state") state: String = UUID.randomUUID().toString()): Observable<TokenResponse>

}
