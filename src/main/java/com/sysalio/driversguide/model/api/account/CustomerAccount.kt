package com.sysalio.driversguide.model.api.account

import com.google.gson.annotations.SerializedName
import com.sysalio.driversguide.model.api.policies.PolicyConsent

/**
 * One entry of the account server's customers call: the customer and the privacy-policy consents
 * given; an update sends either part.
 */
class CustomerAccount(
        @SerializedName("customer")
        val customer: Customer? = null,
        @SerializedName("policies")
        val policies: List<PolicyConsent>? = null
)
