/*
 * One static helper sends the query exactly as passed, under the search-term key, to
 * Analytics.trackEvent in the SEARCH_BY_TEXT category; every call is a separate event.
 */
package com.sysalio.driversguide.analytics;

import android.content.Context;

import com.sysalio.driversguide.store.ManualRepository;
import com.sysalio.driversguide.util.Analytics;

import java.util.HashMap;
import java.util.Map;

/**
 * Analytics event for a text search as typed.
 */
class TextSearchAnalytics {

    static void trackTextSearch(Context context, ManualRepository manualProvider, String query) {
        Map<String, Object> params = new HashMap<>();
        params.put(AnalyticsKey.SEARCH_TERM.getKey(), query);
        Analytics.trackEvent(context, manualProvider, AnalyticsEvent.TEXT_SEARCH,
                AnalyticsCategory.SEARCH_BY_TEXT, params);
    }
}
