/*
 * Setting-selected and setting-changed events both go to Analytics.trackEvent with the caller's
 * category and a one-entry map from buildSettingParams, so the two differ only in event type.
 */
package com.sysalio.driversguide.analytics;

import android.content.Context;

import com.sysalio.driversguide.store.ManualRepository;
import com.sysalio.driversguide.util.Analytics;

import java.util.HashMap;
import java.util.Map;

/**
 * Analytics events for the settings.
 */
class SettingsAnalytics {

    static void trackSettingSelected(Context context, ManualRepository manualProvider,
                                     AnalyticsCategory category, String setting) {
        Analytics.trackEvent(context, manualProvider, AnalyticsEvent.SETTING_SELECTED, category,
                buildSettingParams(setting));
    }

    static void trackSettingChanged(Context context, ManualRepository manualProvider,
                                    AnalyticsCategory category, String setting) {
        Analytics.trackEvent(context, manualProvider, AnalyticsEvent.SETTING_CHANGED, category,
                buildSettingParams(setting));
    }

    /**
     * Each call builds a new map holding the setting name under the setting key; a null name is
     * stored as a null value.
     */
    private static Map<String, Object> buildSettingParams(String setting) {
        Map<String, Object> params = new HashMap<>();
        params.put(AnalyticsKey.SETTING.getKey(), setting);
        return params;
    }
}
