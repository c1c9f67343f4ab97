package com.sysalio.driversguide.analytics

import analytics.AnalyticsSdk

/**
 * Hands the account, token and policy events to the analytics SDK, with the parameters, log level
 * and error they carry at that moment.
 */
object AnalyticsTracker {

    fun track(event: AnalyticsEvent) {
        AnalyticsSdk.track(event.name, null, event.loggingCategory.name, event.params, event.throwable)
    }

    fun track(event: AnalyticsEvent2) {
        AnalyticsSdk.track(event.name, null, event.logLevel.name, event.properties, event.error)
    }
}
