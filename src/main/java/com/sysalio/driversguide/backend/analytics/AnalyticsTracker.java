package com.sysalio.driversguide.backend.analytics;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The user's settings in the app's preferences, here the splash flow's state: the analytics
 * choice made at the legal disclaimer, whose acceptance it records, and the analytics prompt,
 * which asks once more when that choice was no.
 */
public class AnalyticsTracker {

    private static final String KEY_ANALYTICS_DISABLED = "analytics_disabled";
    private static final String KEY_ANALYTICS_PROMPTED = "analytics_prompted";

    private final SharedPreferences preferences;

    public AnalyticsTracker(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public void setAnalyticsDisabled(boolean disabled) {
        preferences.edit().putBoolean(KEY_ANALYTICS_DISABLED, disabled).apply();
    }

    /**
     * True until the disclaimer has been accepted, which stores the analytics choice.
     */
    public boolean isDisclaimerRequired() {
        return !preferences.contains(KEY_ANALYTICS_DISABLED);
    }

    /**
     * True when analytics is off and the prompt has not given its answer yet.
     */
    public boolean isAnalyticsPromptRequired() {
        return preferences.getBoolean(KEY_ANALYTICS_DISABLED, false)
                && !preferences.getBoolean(KEY_ANALYTICS_PROMPTED, false);
    }

    /**
     * Called when the prompt has answered: the flow then starts over without it.
     */
    public void reset() {
        preferences.edit().putBoolean(KEY_ANALYTICS_PROMPTED, true).apply();
    }
}
