/*
 * Static setters that write the two injected fields of RatingDialogFragment directly. They work
 * only because those fields are package-private and this class shares their package.
 */
package com.sysalio.driversguide.ui.feedback;

import com.sysalio.driversguide.analytics.AnalyticsActions;
import com.sysalio.driversguide.backend.analytics.AnalyticsTracker;

public final class RatingDialogInjector {

    public static void setRatingService(RatingDialogFragment instance, AnalyticsTracker ratingService) {
        instance.ratingService = ratingService;
    }

    public static void setAnalyticsActions(RatingDialogFragment instance, AnalyticsActions analyticsActions) {
        instance.analyticsActions = analyticsActions;
    }
}
