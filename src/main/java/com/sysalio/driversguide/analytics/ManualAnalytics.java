/*
 * Static helpers report manual lifecycle events: loading, the start, end and failure of a
 * download, demo and metadata downloads, VIN errors, set-up and deletion. Each goes through the
 * private track method, which fixes the category to MANUAL and forwards to Analytics.trackEvent.
 * Only the loaded event carries parameters, read from the manual's metadata; the others send a
 * fresh empty map. Every call needs a context and a repository, which are passed through
 * unchanged.
 */
package com.sysalio.driversguide.analytics;

import android.content.Context;

import com.sysalio.driversguide.model.data.ManualMetadata;
import com.sysalio.driversguide.store.ManualRepository;
import com.sysalio.driversguide.util.Analytics;

import java.util.HashMap;
import java.util.Map;

/**
 * Analytics events for finding, downloading, setting up and deleting a manual.
 */
class ManualAnalytics {

    static void trackManualLoaded(Context context, ManualRepository manualProvider,
                                  ManualMetadata metadata) {
        // Model code, title and integration level are copied from the metadata as they are; a null
        // field goes into the HashMap as a null value, and a null metadata throws before anything
        // is tracked.
        Map<String, Object> params = new HashMap<>();
        params.put(AnalyticsKey.DRIVERS_GUIDE_MODEL.getKey(), metadata.getCodeModel());
        params.put(AnalyticsKey.DRIVERS_GUIDE_TITLE.getKey(), metadata.getTitle());
        params.put(AnalyticsKey.INTEGRATION_LEVEL.getKey(), metadata.getIntegrationLevel());
        track(context, manualProvider, AnalyticsEvent.MANUAL_LOADED, params);
    }

    static void trackManualDeleted(Context context, ManualRepository manualProvider) {
        track(context, manualProvider, AnalyticsEvent.MANUAL_DELETED, new HashMap<>());
    }

    static void trackManualDownloadStarted(Context context, ManualRepository manualProvider) {
        track(context, manualProvider, AnalyticsEvent.MANUAL_DOWNLOAD_STARTED, new HashMap<>());
    }

    static void trackManualDownloadFinished(Context context, ManualRepository manualProvider) {
        track(context, manualProvider, AnalyticsEvent.MANUAL_DOWNLOAD_FINISHED, new HashMap<>());
    }

    static void trackManualDownloadFailed(Context context, ManualRepository manualProvider) {
        track(context, manualProvider, AnalyticsEvent.MANUAL_DOWNLOAD_FAILED, new HashMap<>());
    }

    static void trackDemoManualDownload(Context context, ManualRepository manualProvider) {
        track(context, manualProvider, AnalyticsEvent.DEMO_MANUAL_DOWNLOAD, new HashMap<>());
    }

    static void trackMetadataDownload(Context context, ManualRepository manualProvider) {
        track(context, manualProvider, AnalyticsEvent.METADATA_DOWNLOAD, new HashMap<>());
    }

    static void trackWrongVinFormat(Context context, ManualRepository manualProvider) {
        track(context, manualProvider, AnalyticsEvent.WRONG_VIN_FORMAT, new HashMap<>());
    }

    static void trackVehicleNotFound(Context context, ManualRepository manualProvider) {
        track(context, manualProvider, AnalyticsEvent.VEHICLE_NOT_FOUND, new HashMap<>());
    }

    static void trackManualSetup(Context context, ManualRepository manualProvider) {
        track(context, manualProvider, AnalyticsEvent.MANUAL_SETUP, new HashMap<>());
    }

    /**
     * This is the one place the category is chosen, so every event of this class is logged under
     * MANUAL and changing it here changes all of them.
     */
    private static void track(Context context, ManualRepository manualProvider,
                              AnalyticsEvent event, Map<String, Object> params) {
        Analytics.trackEvent(context, manualProvider, event, AnalyticsCategory.MANUAL, params);
    }
}
