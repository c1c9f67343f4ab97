/*
 * Fetches the privacy policy for the device's country, caches it in PolicyStore when it is
 * relevant, and reports each fetch outcome on policyUpdates. It also builds ACCEPT consents from a
 * policy. fetchPolicy runs the request on the IO scheduler. A policy flagged not relevant is still
 * emitted to subscribers but is not saved, so currentPolicy keeps the previous one.
 * needsAcceptance compares saved consents against a policy by name and major version.
 */
package com.sysalio.driversguide.account

import android.annotation.SuppressLint
import android.content.Context
import com.sysalio.driversguide.analytics.AnalyticsEvent
import com.sysalio.driversguide.analytics.AnalyticsTracker
import com.sysalio.driversguide.analytics.LogLevel
import com.sysalio.driversguide.backend.api.OutcomeValue
import com.sysalio.driversguide.backend.api.PrivacyPolicyApi
import com.sysalio.driversguide.model.api.policies.PolicyConsent
import com.sysalio.driversguide.model.api.policies.PrivacyPolicy
import com.sysalio.driversguide.store.PolicyStore
import com.sysalio.driversguide.util.DeviceUtils
import com.sysalio.driversguide.util.getAppName
import com.sysalio.driversguide.util.getBrandName
import io.reactivex.subjects.PublishSubject
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.format.ISODateTimeFormat
import timber.log.Timber
import java.util.Locale

@SuppressLint("CheckResult")
class PrivacyPolicyManager(
        private val privacyService: PrivacyPolicyApi,
        private val policyStore: PolicyStore,
        private val context: Context
) {

    /**
     * Emits a success with the fetched policy or a failure with the error, once per fetch. As a
     * PublishSubject it replays nothing, so a late subscriber should read currentPolicy instead.
     */
    val policyUpdates: PublishSubject<OutcomeValue<PrivacyPolicy>> = PublishSubject.create()
    val currentPolicy get() = policyStore.privacyPolicy
    /**
     * Gives an empty list rather than null when the store holds no consents, which needsAcceptance
     * treats as needing acceptance.
     */
    val consents get() = policyStore.consents.orEmpty()
    /**
     * Makes fetchPolicy ignore calls while a request is in flight. It is cleared only in the
     * subscribe callbacks, so the success path and the error path must both reset it.
     */
    private var fetching = false

    fun fetchPolicy() {
        if (!fetching) {
            fetching = true

            val isoCountryCode = DeviceUtils.getCountry(Locale.getDefault())

            privacyService.getPrivacyPolicy(isoCountryCode)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .doOnNext { governmentPrivacyPolicy ->
                    if (governmentPrivacyPolicy.policyIsRelevant) {
                        // Only relevant policies replace the cached one, but the subscriber below
                        // receives either kind.
                        policyStore.savePrivacyPolicy(governmentPrivacyPolicy)
                    } else {
                        AnalyticsTracker.track(AnalyticsEvent.PrivacyPolicyNotRelevant)
                    }
                }
                .subscribe(
                    { policy ->
                        policyUpdates.onNext(OutcomeValue.success(policy))
                        fetching = false
                    },
                    {
                        Timber.e(it, "Error fetching privacy policy")

                        val failedToFetchPolicy = AnalyticsEvent.PrivacyPolicyFetchFailed
                        failedToFetchPolicy.attributes["serverError"] = "Failed to fetch the privacy policy for country '${DeviceUtils.getCountry(Locale.getDefault())}'"
                        failedToFetchPolicy.level = LogLevel.ERROR
                        failedToFetchPolicy.throwable = it
                        AnalyticsTracker.track(failedToFetchPolicy)

                        policyUpdates.onNext(OutcomeValue.failure(it))
                        fetching = false
                    }
                )
        }
    }

    /**
     * Returns one ACCEPT consent for each combination of legal entity, purpose and usage in the
     * first usage definition of the text block for the current language and brand. For example, 2
     * legal entities, 3 purposes and 1 usage give 6 consents. The list is empty when the policy is
     * null or has no such text block or usage definition.
     */
    fun createConsents(currentPolicy: PrivacyPolicy?): List<PolicyConsent> {
        val consents: MutableList<PolicyConsent> = mutableListOf()

        if (currentPolicy != null) {
            // Taken once so that every consent from this call shares the same GMT ISO-8601
            // timestamp.
            val currentDateTimeInIsoFormat =
                    DateTime.now()
                        .withZone(DateTimeZone.forID("GMT"))
                        .toString(ISODateTimeFormat.dateTime())
            val textBlock = currentPolicy.currentLanguageAndBrandTextBlock()
            val purposeUsageLegalEntityCombinations = textBlock?.usageDefinitions?.firstOrNull()

            purposeUsageLegalEntityCombinations?.legalEntities?.forEach { legalEntity ->
                purposeUsageLegalEntityCombinations.purposes.forEach { ratedPurpose ->
                    purposeUsageLegalEntityCombinations.usages.forEach { ratedUsage ->
                        val consent =
                                PolicyConsent(
                                    language = textBlock!!.language,
                                    usage = ratedUsage.usage.name,
                                    country = DeviceUtils.getCountry(Locale.getDefault()),
                                    brand = textBlock.brand?.name,
                                    legalEntity = legalEntity.name,
                                    module = "${getBrandName(context)} ${getAppName(context)} Android",
                                    policyId = currentPolicy.name,
                                    version = currentPolicy.minorVersion,
                                    date = currentDateTimeInIsoFormat,
                                    action = "ACCEPT",
                                    purpose = ratedPurpose.purpose.name,
                                    majorVersion = currentPolicy.majorVersion
                                )
                        consents.add(consent)
                    }
                }
            }
        }
        return consents
    }

    companion object {
        /**
         * Returns true when there are no consents, when no consent's policyId matches the policy
         * name, or when the first matching consent's major version is below the policy's. A
         * consent at major 2 against a policy at major 3 gives true, while 3 against 3 gives
         * false. Minor versions are ignored.
         */
        fun needsAcceptance(userConsents: List<PolicyConsent>, policy: PrivacyPolicy?): Boolean =
                if (userConsents.isEmpty()) {
                    true
                } else {
                    userConsents.firstOrNull { it.policyId == policy?.name }
                        ?.let { policy?.let { privacyPolicy -> it.majorVersion < privacyPolicy.majorVersion }
                            ?: false }
                        ?: true
                }
    }
}
