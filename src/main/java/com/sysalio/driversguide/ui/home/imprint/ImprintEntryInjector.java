package com.sysalio.driversguide.ui.home.imprint;

import com.sysalio.driversguide.analytics.AnalyticsActions;
import com.sysalio.driversguide.backend.tracking.AnalyticsTracker;

/**
 * Writes the fields directly, so they must stay visible to this package.
 */
public final class ImprintEntryInjector {
    public static void injectTracker(ImprintEntryView view, AnalyticsTracker tracker) {
        view.tracker = tracker;
    }

    public static void injectNavigator(ImprintEntryView view, AnalyticsActions navigator) {
        view.navigator = navigator;
    }
}
