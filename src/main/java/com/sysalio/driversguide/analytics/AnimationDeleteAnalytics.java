/*
 * Sends the animation delete confirmation event, filled with the code model, series title, tbid
 * and integration level of the currently active manual. The lookup and the send happen
 * asynchronously through the repository's reactive result, and a lookup error is only logged.
 */
package com.sysalio.driversguide.analytics;

import android.content.Context;

import com.sysalio.driversguide.store.ManualRepository;
import com.sysalio.driversguide.util.Analytics;

import java.util.HashMap;
import java.util.Map;

import timber.log.Timber;

/**
 * Analytics event for the animation deletion.
 */
@SuppressWarnings({"Guava", "Convert2Lambda", "WeakerAccess"})
class AnimationDeleteAnalytics {

    static void trackAnimationDeleted(Context context, ManualRepository manualProvider) {
        // The returned subscription is not stored. If no active manual is emitted, neither the map
        // step nor the send runs, so nothing is recorded.
        manualProvider
                .getActiveManual()
                .map(manual -> {
                    Map<String, Object> params = new HashMap<>();

                    params.put(AnalyticsKey.DRIVERS_GUIDE_MODEL.getKey(), manual.getCodeModel());
                    params.put(AnalyticsKey.DRIVERS_GUIDE_SERIES.getKey(), manual.getDescriptionText());
                    params.put(AnalyticsKey.TBID.getKey(), manual.getTbid());
                    params.put(AnalyticsKey.INTEGRATION_LEVEL.getKey(), manual.getIntegrationLevel());
                    return params;
                })
                .subscribe(
                        params -> Analytics.trackEvent(context, manualProvider,
                                AnalyticsEvent.ANIMATION_DELETE_CONFIRMATION,
                                AnalyticsCategory.VIDEOS,
                                params),
                        e -> {
                            Timber.e(e, "Error sending animation deletion analytics");
                        }
                );
    }
}
