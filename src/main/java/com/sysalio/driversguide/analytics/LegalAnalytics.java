/*
 * Two static helpers turn legal-disclaimer moments into calls to Analytics.trackEvent, passing the
 * caller's context, repository and category straight through; the shown event sends an empty map
 * and the selection event sends the chosen index.
 */
package com.sysalio.driversguide.analytics;

import android.content.Context;

import com.sysalio.driversguide.store.ManualRepository;
import com.sysalio.driversguide.util.Analytics;

import java.util.HashMap;
import java.util.Map;

/**
 * Analytics events for the legal disclaimer.
 */
class LegalAnalytics {

    static void trackLegalDisclaimer(Context context, ManualRepository manualProvider,
                                     AnalyticsCategory category) {
        Analytics.trackEvent(context, manualProvider, AnalyticsEvent.LEGAL_DISCLAIMER_SHOWN,
                category, new HashMap<>());
    }

    static void trackLegalDisclaimerSelected(Context context, ManualRepository manualProvider,
                                             AnalyticsCategory category, int index) {
        // The index is boxed to an Integer under the selection key with no range check, so a value
        // such as -1 is sent as it is.
        Map<String, Object> params = new HashMap<>();
        params.put(AnalyticsKey.SELECTION.getKey(), index);
        Analytics.trackEvent(context, manualProvider, AnalyticsEvent.LEGAL_DISCLAIMER_SELECTED,
                category, params);
    }
}
