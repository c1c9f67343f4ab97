/*
 * Forwards an app event to the analytics SDK under the names of its enum constants, unless
 * analytics is switched off.
 */
package com.sysalio.driversguide.util;

import android.content.Context;

import com.sysalio.driversguide.analytics.AnalyticsCategory;
import com.sysalio.driversguide.analytics.AnalyticsEvent;
import com.sysalio.driversguide.backend.analytics.AnalyticsTracker;
import com.sysalio.driversguide.store.ManualRepository;

import java.util.Map;

import analytics.AnalyticsSdk;

/**
 * Hands the app's screen and manual events to the analytics SDK.
 */
public final class Analytics {

    private Analytics() {
    }

    public static void trackEvent(Context context, ManualRepository manualRepository,
                                  AnalyticsEvent event, AnalyticsCategory category,
                                  Map<String, Object> params) {
        // A new tracker is built from the context on each call, so the switch is read again every
        // time, and an event is dropped before the SDK sees it.
        if (new AnalyticsTracker(context).isAnalyticsDisabled()) {
            return;
        }
        // The event's name, the category's name and the name of the event's logging category go to
        // the SDK, with the params map passed as it is.
        AnalyticsSdk.track(event.name(), category.name(), event.getLoggingCategory().name(), params,
                null);
    }
}
