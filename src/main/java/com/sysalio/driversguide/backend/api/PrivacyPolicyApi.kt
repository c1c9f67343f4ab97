/*
 * Fetches the privacy policy document for a country code, sending a KeyId header whose default,
 * KeyIdProvider.keyId(), is evaluated anew on each call.
 */
package com.sysalio.driversguide.backend.api

import com.sysalio.driversguide.model.api.policies.PrivacyPolicy
import com.sysalio.driversguide.util.KeyIdProvider
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path

interface PrivacyPolicyApi {

    @GET("/pm2/pm-document-service/api/v1/documents/Drivers_Guide_Privacy_Policy/{countryCode}")
    fun getPrivacyPolicy(@Path("countryCode") countryCode: String,
                         @Header("KeyId") keyId: String = KeyIdProvider.keyId()): Observable<PrivacyPolicy>

}
