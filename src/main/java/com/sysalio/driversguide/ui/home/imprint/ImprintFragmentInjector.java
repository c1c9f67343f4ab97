/*
 * Static setters that write a given tracker and analytics object directly into an
 * ImprintFragment's package-visible fields, without going through the application component.
 */
package com.sysalio.driversguide.ui.home.imprint;

import com.sysalio.driversguide.analytics.AnalyticsActions;
import com.sysalio.driversguide.backend.analytics.AnalyticsTracker;

public final class ImprintFragmentInjector {
    public static void injectTracker(ImprintFragment fragment, AnalyticsTracker tracker) {
        fragment.tracker = tracker;
    }

    public static void injectAnalytics(ImprintFragment fragment, AnalyticsActions analytics) {
        fragment.analytics = analytics;
    }
}
