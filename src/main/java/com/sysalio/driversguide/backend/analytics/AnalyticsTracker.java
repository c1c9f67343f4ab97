package com.sysalio.driversguide.backend.analytics;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The user's settings in the app's preferences, here the splash flow's state: the analytics
 * choice made at the legal disclaimer, whose acceptance it records, and the analytics prompt,
 * which asks once more when that choice was no; also whether the about-handbook screen shows and
 * whether the feedback rating is due.
 */
public class AnalyticsTracker {

    private static final String KEY_ANALYTICS_DISABLED = "analytics_disabled";
    private static final String KEY_ANALYTICS_PROMPTED = "analytics_prompted";
    private static final String KEY_SHOW_ABOUT_HANDBOOK = "show_about_handbook";
    private static final String KEY_RATING_PENDING = "rating_pending";
    private static final String KEY_RATING_POSTPONED_AT = "rating_postponed_at";
    private static final long RATING_POSTPONE_MILLIS = 7L * 24 * 60 * 60 * 1000;

    private static final String KEY_GYROSCOPE_ON = "gyroscope_on";
    private static final String KEY_ONBOARDING_COMPLETED = "onboarding_completed";

    private final SharedPreferences preferences;

    public AnalyticsTracker(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public void setAnalyticsDisabled(boolean disabled) {
        preferences.edit().putBoolean(KEY_ANALYTICS_DISABLED, disabled).apply();
    }

    /**
     * The user's choice: while it is true, no event reaches the analytics SDK.
     */
    public boolean isAnalyticsDisabled() {
        return preferences.getBoolean(KEY_ANALYTICS_DISABLED, false);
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

    public void setShowAboutHandbook(boolean show) {
        preferences.edit().putBoolean(KEY_SHOW_ABOUT_HANDBOOK, show).apply();
    }

    public boolean shouldShowAboutHandbook() {
        return preferences.getBoolean(KEY_SHOW_ABOUT_HANDBOOK, true);
    }

    /**
     * The feedback rating is asked for until it is given or cancelled, and not again within a
     * week after "later".
     */
    public boolean isRatingPending() {
        return preferences.getBoolean(KEY_RATING_PENDING, true)
                && System.currentTimeMillis() - preferences.getLong(KEY_RATING_POSTPONED_AT, 0)
                >= RATING_POSTPONE_MILLIS;
    }

    public void setRatingPending(boolean pending) {
        preferences.edit().putBoolean(KEY_RATING_PENDING, pending).apply();
    }

    public void postponeRating() {
        preferences.edit().putLong(KEY_RATING_POSTPONED_AT, System.currentTimeMillis()).apply();
    }

    /**
     * Whether the 360° interior view follows the gyroscope; off until turned on.
     */
    public boolean isGyroscopeOn() {
        return preferences.getBoolean(KEY_GYROSCOPE_ON, false);
    }

    public void setGyroscopeOn(boolean on) {
        preferences.edit().putBoolean(KEY_GYROSCOPE_ON, on).apply();
    }

    /**
     * Whether the 360° view's introduction has run once.
     */
    public boolean isOnboardingCompleted() {
        return preferences.getBoolean(KEY_ONBOARDING_COMPLETED, false);
    }

    public void setOnboardingCompleted(boolean completed) {
        preferences.edit().putBoolean(KEY_ONBOARDING_COMPLETED, completed).apply();
    }
}
