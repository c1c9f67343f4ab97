/*
 * Static helpers report main-screen and menu events to Analytics.trackEvent, all under the MENU
 * category. The plain open and close events send an empty map. The manual-related events start
 * from buildManualParams, which puts the model code, title and integration level into a new map.
 * They then add their own keys: progress for reading and download progress, and origin plus
 * progress for PDF downloads.
 */
package com.sysalio.driversguide.analytics;

import android.content.Context;

import com.sysalio.driversguide.store.ManualRepository;
import com.sysalio.driversguide.util.Analytics;

import java.util.HashMap;
import java.util.Map;

/**
 * Analytics events for the main screen, its menu and the manuals chosen and read there.
 */
class MenuAnalytics {

    /**
     * Only the manual's three descriptive fields are sent here; no progress key is added.
     */
    static void trackManualSelected(Context context, ManualRepository manualProvider,
                                    String codeModel, String title, String integrationLevel) {
        Analytics.trackEvent(context, manualProvider, AnalyticsEvent.MANUAL_SELECTED,
                AnalyticsCategory.MENU, buildManualParams(codeModel, title, integrationLevel));
    }

    static void trackMenuOpened(Context context, ManualRepository manualProvider) {
        Analytics.trackEvent(context, manualProvider, AnalyticsEvent.MENU_OPENED,
                AnalyticsCategory.MENU, new HashMap<>());
    }

    static void trackMenuClosed(Context context, ManualRepository manualProvider) {
        Analytics.trackEvent(context, manualProvider, AnalyticsEvent.MENU_CLOSED,
                AnalyticsCategory.MENU, new HashMap<>());
    }

    static void trackSettingsOpened(Context context, ManualRepository manualProvider) {
        Analytics.trackEvent(context, manualProvider, AnalyticsEvent.SETTINGS_OPENED,
                AnalyticsCategory.MENU, new HashMap<>());
    }

    static void trackMainScreenOpened(Context context, ManualRepository manualProvider) {
        Analytics.trackEvent(context, manualProvider, AnalyticsEvent.MAIN_SCREEN_OPENED,
                AnalyticsCategory.MENU, new HashMap<>());
    }

    static void trackManualClosed(Context context, ManualRepository manualProvider) {
        Analytics.trackEvent(context, manualProvider, AnalyticsEvent.MANUAL_CLOSED,
                AnalyticsCategory.MENU, new HashMap<>());
    }

    static void trackManualProgress(Context context, ManualRepository manualProvider,
                                    String codeModel, String title, String integrationLevel,
                                    long progress) {
        // buildManualParams returns a new mutable HashMap on each call, so adding the progress key
        // here cannot leak into another event's parameters.
        Map<String, Object> params = buildManualParams(codeModel, title, integrationLevel);
        // The long is boxed and stored unchanged; its unit and range are whatever the caller
        // passes, so 42 is sent as 42.
        params.put(AnalyticsKey.PROGRESS.getKey(), progress);
        Analytics.trackEvent(context, manualProvider, AnalyticsEvent.MANUAL_PROGRESS,
                AnalyticsCategory.MENU, params);
    }

    static void trackManualDownloadProgress(Context context, ManualRepository manualProvider,
                                            String codeModel, String title,
                                            String integrationLevel, long progress) {
        Map<String, Object> params = buildManualParams(codeModel, title, integrationLevel);
        params.put(AnalyticsKey.PROGRESS.getKey(), progress);
        Analytics.trackEvent(context, manualProvider, AnalyticsEvent.MANUAL_DOWNLOAD_PROGRESS,
                AnalyticsCategory.MENU, params);
    }

    static void trackPdfDownload(Context context, ManualRepository manualProvider, String origin,
                                 String codeModel, String title, String integrationLevel,
                                 long progress) {
        Map<String, Object> params = buildManualParams(codeModel, title, integrationLevel);
        // A PDF event thus carries origin and progress on top of the three manual fields; the
        // origin string is not checked, so a null origin becomes a null value.
        params.put(AnalyticsKey.ORIGIN.getKey(), origin);
        params.put(AnalyticsKey.PROGRESS.getKey(), progress);
        Analytics.trackEvent(context, manualProvider, AnalyticsEvent.PDF_DOWNLOAD,
                AnalyticsCategory.MENU, params);
    }

    /**
     * Null arguments are kept as null values because HashMap accepts them; the caller owns the
     * returned map and may add keys to it.
     */
    private static Map<String, Object> buildManualParams(String codeModel, String title,
                                                         String integrationLevel) {
        Map<String, Object> params = new HashMap<>();
        params.put(AnalyticsKey.DRIVERS_GUIDE_MODEL.getKey(), codeModel);
        params.put(AnalyticsKey.DRIVERS_GUIDE_TITLE.getKey(), title);
        params.put(AnalyticsKey.INTEGRATION_LEVEL.getKey(), integrationLevel);
        return params;
    }
}
