/*
 * Sends the click events for a text search result and for an illustration hotspot, each carrying
 * the active manual's tbid, integration level, code model and series title alongside the
 * search-specific value. Both methods wait on the repository's active manual lookup, build the
 * parameter map inside it and send from its success callback, so nothing is sent when no manual is
 * active. Lookup errors are logged and otherwise dropped.
 */
package com.sysalio.driversguide.analytics;

import android.content.Context;

import com.sysalio.driversguide.store.ManualRepository;
import com.sysalio.driversguide.model.data.IndexEntry;
import com.sysalio.driversguide.model.data.PictureSearchHotspot;
import com.sysalio.driversguide.util.Analytics;

import java.util.HashMap;
import java.util.Map;

import timber.log.Timber;

/**
 * Analytics events for the search by text and the illustration search.
 */
@SuppressWarnings({"WeakerAccess", "Convert2Lambda", "Guava"})
class SearchAnalytics {

    // Takes the repository before the context, unlike the other method here, so callers must pass
    // arguments in this order.
    static void trackSearchByIllustration(ManualRepository manualProvider, Context context,
                                          PictureSearchHotspot hotspot) {
        manualProvider
                .getActiveManual()
                .map(manual -> {
                    Map<String, Object> params = new HashMap<>();
                    // The hotspot's title is read inside the lambda, so it is read only once the
                    // active manual arrives.
                    params.put(AnalyticsKey.PICTURE_SEARCH_TOPIC.getKey(), hotspot.getTitle());

                    params.put(AnalyticsKey.TBID.getKey(), manual.getTbid());
                    params.put(AnalyticsKey.INTEGRATION_LEVEL.getKey(), manual.getIntegrationLevel());
                    params.put(AnalyticsKey.DRIVERS_GUIDE_MODEL.getKey(), manual.getCodeModel());
                    params.put(AnalyticsKey.DRIVERS_GUIDE_SERIES.getKey(), manual.getDescriptionText());
                    return params;
                })
                .subscribe(
                        params -> Analytics.trackEvent(context, manualProvider,
                                AnalyticsEvent.SEARCH_BY_ILLUSTRATION_ARTICLE_REACHED,
                                AnalyticsCategory.SEARCH_BY_ILLUSTRATION,
                                params),
                        e -> {
                            Timber.e(e, "Error loading active manual");
                        }
                );
    }

    // item and query are captured by the lambda; both the clicked entry's title and the raw query
    // are sent, so the event links what was typed to what was picked.
    static void trackSearchByText(Context context, ManualRepository manualProvider, IndexEntry item,
                                  String query) {
        manualProvider
                .getActiveManual()
                .map(manual -> {
                    Map<String, Object> params = new HashMap<>();

                    params.put(AnalyticsKey.TEXT_SEARCH_TOPIC.getKey(), item.getTitle());
                    params.put(AnalyticsKey.TBID.getKey(), manual.getTbid());
                    params.put(AnalyticsKey.INTEGRATION_LEVEL.getKey(), manual.getIntegrationLevel());
                    params.put(AnalyticsKey.SEARCH_TERM.getKey(), query);
                    params.put(AnalyticsKey.DRIVERS_GUIDE_SERIES.getKey(), manual.getDescriptionText());
                    params.put(AnalyticsKey.DRIVERS_GUIDE_MODEL.getKey(), manual.getCodeModel());
                    return params;
                })
                .subscribe(
                        params -> Analytics.trackEvent(context, manualProvider,
                                AnalyticsEvent.SEARCH_BY_TEXT_RESULT_CLICK,
                                AnalyticsCategory.SEARCH_BY_TEXT,
                                params),
                        e -> Timber.e(e, "Error loading active manual")
                );
    }
}
