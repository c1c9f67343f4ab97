package com.sysalio.driversguide.analytics;

import java.util.HashMap;
import java.util.Map;

/**
 * The events the app tracks. Each constant also carries the parameters, log level and error of
 * its next report, which the account, token and policy code fill in before they hand the event to
 * {@link AnalyticsTracker}; the other events take their parameters with each call of
 * {@link com.sysalio.driversguide.util.Analytics#trackEvent}. The token code and the policy code
 * name these values differently (properties/attributes, logLevel/level, error), each name being
 * one of the three values.
 */
public enum AnalyticsEvent {
    APP_START,
    ANIMATION_START,
    ANIMATION_END,
    ANIMATION_DELETE_CONFIRMATION,
    SEARCH_BY_ILLUSTRATION_ARTICLE_REACHED,
    SEARCH_BY_TEXT_RESULT_CLICK,
    TEXT_SEARCH,
    MAIN_SCREEN_OPENED,
    MENU_OPENED,
    MENU_CLOSED,
    SETTINGS_OPENED,
    SETTING_SELECTED,
    SETTING_CHANGED,
    ABOUT_OPENED,
    LEGAL_DISCLAIMER_SHOWN,
    LEGAL_DISCLAIMER_SELECTED,
    MANUAL_SELECTED,
    MANUAL_LOADED,
    MANUAL_PROGRESS,
    MANUAL_CLOSED,
    MANUAL_DELETED,
    MANUAL_DOWNLOAD_PROGRESS,
    MANUAL_DOWNLOAD_STARTED,
    MANUAL_DOWNLOAD_FINISHED,
    MANUAL_DOWNLOAD_FAILED,
    MANUAL_SETUP,
    METADATA_DOWNLOAD,
    DEMO_MANUAL_DOWNLOAD,
    WRONG_VIN_FORMAT,
    VEHICLE_NOT_FOUND,
    PDF_DOWNLOAD,
    AccountRefresh,
    Login,
    LoginError,
    Logout,
    CustomerError,
    TokenRefreshStarted,
    TokenRefreshFailed,
    AnalyticsEventGroup,
    PrivacyPolicyNotRelevant,
    PrivacyPolicyFetchFailed;

    private final Map<String, Object> params = new HashMap<>();
    private LogLevel loggingCategory = LogLevel.INFO;
    private Throwable throwable;

    public Map<String, Object> getParams() {
        return params;
    }

    public Map<String, Object> getProperties() {
        return params;
    }

    public Map<String, Object> getAttributes() {
        return params;
    }

    public LogLevel getLoggingCategory() {
        return loggingCategory;
    }

    public void setLoggingCategory(LogLevel loggingCategory) {
        this.loggingCategory = loggingCategory;
    }

    public LogLevel getLogLevel() {
        return loggingCategory;
    }

    public void setLogLevel(LogLevel logLevel) {
        this.loggingCategory = logLevel;
    }

    public LogLevel getLevel() {
        return loggingCategory;
    }

    public void setLevel(LogLevel level) {
        this.loggingCategory = level;
    }

    public Throwable getError() {
        return throwable;
    }

    public void setError(Throwable error) {
        this.throwable = error;
    }

    public Throwable getThrowable() {
        return throwable;
    }

    public void setThrowable(Throwable throwable) {
        this.throwable = throwable;
    }
}
