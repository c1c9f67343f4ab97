/*
 * Sends the single app start event under the legal disclaimer category, with the app status label
 * and a fixed version string as parameters.
 */
package com.sysalio.driversguide.analytics;

import android.content.Context;

import com.sysalio.driversguide.store.ManualRepository;
import com.sysalio.driversguide.util.Analytics;

import java.util.HashMap;
import java.util.Map;

/**
 * Analytics event for the app start.
 */
@SuppressWarnings({"WeakerAccess", "Guava"})
class AppStartAnalytics {

    static void trackAppStart(Context context, ManualRepository manualProvider) {
        Analytics.trackEvent(context, manualProvider, AnalyticsEvent.APP_START, AnalyticsCategory.LEGAL_DISCLAIMER,
                buildAppStatusParams(AppStatus.START));
    }

    // Only START is passed here; the version value is the literal written below.
    private static Map<String, Object> buildAppStatusParams(AppStatus status) {
        Map<String, Object> params = new HashMap<>();
        params.put(AnalyticsKey.APP_STATUS.getKey(), status.getLabel());
        params.put(AnalyticsKey.APP_VERSION.getKey(), "2.5.0");
        return params;
    }
}
