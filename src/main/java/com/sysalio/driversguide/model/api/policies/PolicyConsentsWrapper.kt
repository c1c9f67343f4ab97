package com.sysalio.driversguide.model.api.policies

import com.google.gson.annotations.SerializedName

/**
 * The consents as PolicyStore keeps them.
 */
class PolicyConsentsWrapper(
        @SerializedName("consents")
        val consents: List<PolicyConsent>? = null
)
