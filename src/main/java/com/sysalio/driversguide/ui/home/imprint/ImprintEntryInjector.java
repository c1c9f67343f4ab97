/*
 * Static setters that assign a tracker and an analytics object directly into an ImprintFragment's
 * package-visible fields, the same fields that ImprintFragmentInjector sets.
 */
package com.sysalio.driversguide.ui.home.imprint;

import com.sysalio.driversguide.analytics.AnalyticsActions;
import com.sysalio.driversguide.backend.analytics.AnalyticsTracker;

public final class ImprintEntryInjector {
    public static void injectTracker(ImprintFragment fragment, AnalyticsTracker tracker) {
        fragment.tracker = tracker;
    }

    public static void injectAnalytics(ImprintFragment fragment, AnalyticsActions analytics) {
        fragment.analytics = analytics;
    }
}
