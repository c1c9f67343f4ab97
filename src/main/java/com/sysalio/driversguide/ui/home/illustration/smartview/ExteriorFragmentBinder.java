/*
 * Static setters that fill ExteriorFragment's package-private analytics and manualRepository
 * fields from outside the instance. onCreateView skips loading entries while manualRepository is
 * still null.
 */
package com.sysalio.driversguide.ui.home.illustration.smartview;

import com.sysalio.driversguide.analytics.AnalyticsActions;
import com.sysalio.driversguide.store.ManualRepository;

public final class ExteriorFragmentBinder {
    public static void injectAnalytics(ExteriorFragment exteriorFragment, AnalyticsActions analytics) {
        exteriorFragment.analytics = analytics;
    }

    public static void injectManualRepository(ExteriorFragment exteriorFragment,
            ManualRepository manualRepository) {
        exteriorFragment.manualRepository = manualRepository;
    }
}
