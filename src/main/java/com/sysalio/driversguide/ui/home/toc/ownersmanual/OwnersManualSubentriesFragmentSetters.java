/*
 * Static helpers that write the fragment's three package-private dependency fields (the
 * repository, the image HTTP client and analytics) from outside the instance; createContentView
 * and bindSelection read them, so all three must be set before the content view is built.
 */
package com.sysalio.driversguide.ui.home.toc.ownersmanual;

import com.sysalio.driversguide.analytics.AnalyticsActions;
import com.sysalio.driversguide.store.ManualRepository;

import okhttp3.OkHttpClient;

public final class OwnersManualSubentriesFragmentSetters {

    public static void setManualRepository(OwnersManualSubentriesFragment instance,
                                           ManualRepository manualRepository) {
        instance.manualRepository = manualRepository;
    }

    public static void setImageClient(OwnersManualSubentriesFragment instance, OkHttpClient imageClient) {
        instance.imageClient = imageClient;
    }

    public static void setAnalyticsActions(OwnersManualSubentriesFragment instance,
                                           AnalyticsActions analyticsActions) {
        instance.analyticsActions = analyticsActions;
    }
}
