/*
 * Stores the privacy policy and the policy consents as Gson JSON in SharedPreferences and keeps
 * copies in memory. Both are parsed at construction, and the privacy policy getter parses again
 * while its copy is null. Consents are saved inside a PolicyConsentsWrapper and unwrapped when
 * loaded. Writes use apply, so the copy in memory changes at once while the disk write finishes
 * later.
 */
package com.sysalio.driversguide.store

import android.content.SharedPreferences
import com.sysalio.driversguide.model.api.policies.PolicyConsent
import com.sysalio.driversguide.model.api.policies.PolicyConsentsWrapper
import com.sysalio.driversguide.model.api.policies.PrivacyPolicy
import com.google.gson.Gson

class PolicyStore(
        private val sharedPreferences: SharedPreferences,
        private val gson: Gson
) {

    var privacyPolicy: PrivacyPolicy? = null
        get() {
            if (field == null) {
                loadFromPreferences()
            }
            return field
        }
        private set

    var consents: List<PolicyConsent>? = null
        get() {
            if (field != null) {
                loadFromPreferences()
            }
            return field
        }
        private set

    init {
        loadFromPreferences()
    }

    private fun loadFromPreferences() {
        val privacyPolicyJson = sharedPreferences.getString(KEY_PRIVACY_POLICY, "")
        val consentsJson = sharedPreferences.getString(KEY_CONSENTS, "")

        val policy = gson.fromJson(privacyPolicyJson, PrivacyPolicy::class.java)
        val wrapper = gson.fromJson(consentsJson, PolicyConsentsWrapper::class.java)

        privacyPolicy = policy
        // The ?. leaves consents null when no wrapper was parsed.
        consents = wrapper?.consents
    }

    /**
     * Only the policy key is removed here. Stored consents stay, and so does the in-memory
     * consents list.
     */
    fun clearPrivacyPolicy() {
        sharedPreferences.edit().run {
            remove(KEY_PRIVACY_POLICY)
            apply()
        }

        privacyPolicy = null
    }

    fun savePrivacyPolicy(policy: PrivacyPolicy) {
        val json = gson.toJson(policy)

        sharedPreferences.edit().run {
            putString(KEY_PRIVACY_POLICY, json)
            apply()
        }

        this.privacyPolicy = policy
    }

    /**
     * A null list is still written, as a wrapper whose consents are null.
     */
    fun savePolicies(consents: List<PolicyConsent>?) {
        val wrapper = PolicyConsentsWrapper(consents = consents)
        val json = gson.toJson(wrapper)

        sharedPreferences.edit().run {
            putString(KEY_CONSENTS, json)
            apply()
        }

        this.consents = consents
    }

    companion object {
        private const val KEY_PRIVACY_POLICY = "KEY_PRIVACY_POLICY"
        private const val KEY_CONSENTS = "KEY_CONSENTS"
    }
}
