package com.sysalio.driversguide.model.api.policies

import com.google.gson.annotations.SerializedName

/**
 * The user's consent to one purpose and usage of a privacy policy, for one legal entity.
 */
class PolicyConsent(
        @SerializedName("language")
        val language: String? = null,
        @SerializedName("usage")
        val usage: String? = null,
        @SerializedName("country")
        val country: String? = null,
        @SerializedName("brand")
        val brand: String? = null,
        @SerializedName("legalEntity")
        val legalEntity: String? = null,
        @SerializedName("module")
        val module: String? = null,
        @SerializedName("policyId")
        val policyId: String? = null,
        @SerializedName("version")
        val version: Int = 0,
        @SerializedName("date")
        val date: String? = null,
        @SerializedName("action")
        val action: String? = null,
        @SerializedName("purpose")
        val purpose: String? = null,
        @SerializedName("majorVersion")
        val majorVersion: Int = 0
)
