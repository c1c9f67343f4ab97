/*
 * Static helpers that assign the fragment's package-private repository and analytics fields from
 * outside; createContentView reads both, so they must be set before the view is built.
 */
package com.sysalio.driversguide.ui.home.search;

import com.sysalio.driversguide.analytics.AnalyticsActions;
import com.sysalio.driversguide.store.ManualRepository;

public final class SearchByTextFragmentSetters {

    public static void setManualRepository(SearchByTextFragment instance, ManualRepository manualRepository) {
        instance.manualRepository = manualRepository;
    }

    public static void setAnalyticsActions(SearchByTextFragment instance, AnalyticsActions analyticsActions) {
        instance.analyticsActions = analyticsActions;
    }
}
