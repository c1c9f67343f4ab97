/*
 * Static injectors that write the analytics and repository objects straight into a
 * PictureSearchFragment's package-private fields, before the fragment reads them.
 */
package com.sysalio.driversguide.ui.home.illustration;

import com.sysalio.driversguide.analytics.AnalyticsActions;
import com.sysalio.driversguide.store.ManualRepository;

public final class PictureSearchBinder {

    public static void injectAnalytics(PictureSearchFragment instance, AnalyticsActions analytics) {
        instance.analytics = analytics;
    }

    public static void injectDataManager(PictureSearchFragment instance, ManualRepository dataManager) {
        instance.dataManager = dataManager;
    }
}
