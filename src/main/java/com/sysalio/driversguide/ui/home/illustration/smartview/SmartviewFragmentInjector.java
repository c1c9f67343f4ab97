package com.sysalio.driversguide.ui.home.illustration.smartview;

import com.sysalio.driversguide.analytics.AnalyticsActions;
import com.sysalio.driversguide.store.ManualRepository;
import com.sysalio.driversguide.backend.analytics.AnalyticsTracker;

/**
 * Class injecting dependencies in a Fragment.
 */
public final class SmartviewFragmentInjector {

    /**
     * These write package-private fields. analytics and trackingService are read when onCreate builds
     * IllustrationViewModel, so they must be set before then.
     */
    public static void injectAnalytics(
            final SmartviewFragment target, final AnalyticsActions analytics) {
        target.analytics = analytics;
    }

    public static void injectPictureSearchRepository(
            final SmartviewFragment target, final ManualRepository pictureSearchRepository) {
        target.pictureSearchRepository = pictureSearchRepository;
    }

    public static void injectTrackingService(
        final SmartviewFragment target, final AnalyticsTracker trackingService) {
        target.trackingService = trackingService;
    }

}
