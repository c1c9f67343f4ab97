/*
 * Builds and sends the start and end events for an animation. The tbid, integration level, series
 * title and code model are read from the animation's own manual rather than from the active one.
 * Both events share one parameter map builder and go out under the videos category. The end event
 * is filtered by how much of the animation was played.
 */
package com.sysalio.driversguide.analytics;

import android.content.Context;

import com.sysalio.driversguide.store.ManualRepository;
import com.sysalio.driversguide.model.data.Animation;
import com.sysalio.driversguide.model.data.Manual;
import com.sysalio.driversguide.util.Analytics;

import java.util.HashMap;
import java.util.Map;

/**
 * Analytics events for the animation section.
 */
@SuppressWarnings({"WeakerAccess", "Guava", "TypeMayBeWeakened"})
class AnimationAnalytics {

    static void trackAnimationStarted(Context context, ManualRepository manualProvider,
                                      Animation animation) {
        final Manual manual = animation.getManual();
        String tbid = manual.getTbid();
        String integrationLevel = manual.getIntegrationLevel();
        String seriesTitle = manual.getDescriptionText();
        String codeModel = manual.getCodeModel();
        String animationName = animation.getName();
        // A local path means the file was downloaded; without one the animation is reported as
        // streamed.
        boolean isDownloaded = animation.getLocalPath() != null;

        Map<String, Object> params = buildAnimationParams(tbid, integrationLevel, seriesTitle,
                codeModel, animationName, isDownloaded);

        Analytics.trackEvent(context, manualProvider, AnalyticsEvent.ANIMATION_START,
                AnalyticsCategory.VIDEOS, params);
    }

    // progress and animationDuration must use the same unit, since only their ratio is checked.
    static void trackAnimationEnded(Context context, ManualRepository manualProvider,
                                    Animation animation, long progress, long animationDuration) {

        //only reported for a known duration once at least 95% has been played
        if (animationDuration != 0L && !((float) progress / animationDuration < 0.95f)) {

            // Reached only when the ratio is at least 0.95: progress 57000 of 60000 gives exactly
            // 0.95 and is sent, 56000 gives about 0.933 and is dropped, and a zero duration skips
            // the division entirely.
            final Manual manual = animation.getManual();
            String tbid = manual.getTbid();
            String integrationLevel = manual.getIntegrationLevel();
            String seriesTitle = manual.getDescriptionText();
            String codeModel = manual.getCodeModel();
            String animationName = animation.getName();
            boolean isDownloaded = animation.getLocalPath() != null;

            Map<String, Object> params = buildAnimationParams(tbid, integrationLevel, seriesTitle,
                    codeModel, animationName, isDownloaded);

            Analytics.trackEvent(context, manualProvider, AnalyticsEvent.ANIMATION_END,
                    AnalyticsCategory.VIDEOS, params);
        }

    }

    // Returns a new map on each call; the downloaded flag is sent as the text download or
    // streaming rather than as a boolean.
    private static Map<String, Object> buildAnimationParams(String tbid, String integrationLevel,
                                                            String seriesTitle, String codeModel,
                                                            String animationName,
                                                            boolean isDownloaded) {
        Map<String, Object> params = new HashMap<>();

        params.put(AnalyticsKey.TBID.getKey(), tbid);
        params.put(AnalyticsKey.INTEGRATION_LEVEL.getKey(), integrationLevel);
        params.put(AnalyticsKey.DRIVERS_GUIDE_SERIES.getKey(), seriesTitle);
        params.put(AnalyticsKey.DRIVERS_GUIDE_MODEL.getKey(), codeModel);
        params.put(AnalyticsKey.ANIMATION_NAME.getKey(), animationName);
        params.put(AnalyticsKey.ANIMATION_DOWNLOADED.getKey(), isDownloaded ? "download" : "streaming");

        return params;
    }
}
