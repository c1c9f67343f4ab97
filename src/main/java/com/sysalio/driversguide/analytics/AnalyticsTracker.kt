package com.sysalio.driversguide.analytics

import analytics.AnalyticsSdk

/**
 * Hands the account, token and policy events to the analytics SDK, with the parameters, log level
 * and error they carry at that moment.
 */
object AnalyticsTracker {

    /** The user's stored analytics choice (AppComponent sets it): while it is off, none is sent. */
    var settings: com.sysalio.driversguide.backend.analytics.AnalyticsTracker? = null

    fun track(event: AnalyticsEvent) {
        if (settings?.isAnalyticsDisabled == true) return
        AnalyticsSdk.track(event.name, null, event.loggingCategory.name, event.params, event.throwable)
    }
}
