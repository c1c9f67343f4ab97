package com.sysalio.driversguide.ui.home.imprint;

import com.sysalio.driversguide.analytics.AnalyticsActions;
import com.sysalio.driversguide.backend.analytics.AnalyticsTracker;

/**
 * Writes the fields directly, so they must stay visible to this package.
 */
public final class ImprintEntryInjector {
    public static void injectTracker(ImprintFragment view, AnalyticsTracker tracker) {
        view.tracker = tracker;
    }

    public static void injectNavigator(ImprintFragment view, AnalyticsActions navigator) {
        view.navigator = navigator;
    }
}
