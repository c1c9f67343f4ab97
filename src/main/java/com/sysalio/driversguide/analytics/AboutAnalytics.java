/*
 * Sends the about screen's open event, filed under the ABOUT category.
 */
package com.sysalio.driversguide.analytics;

import android.content.Context;

import com.sysalio.driversguide.store.ManualRepository;
import com.sysalio.driversguide.util.Analytics;

import java.util.HashMap;

/**
 * Analytics event for the about screen.
 */
class AboutAnalytics {

    static void trackAboutOpened(Context context, ManualRepository manualProvider) {
        // The empty map means the event carries no parameters of its own.
        Analytics.trackEvent(context, manualProvider, AnalyticsEvent.ABOUT_OPENED,
                AnalyticsCategory.ABOUT, new HashMap<>());
    }
}
