package com.sysalio.driversguide.analytics;

import java.util.HashMap;
import java.util.Map;

/**
 * The token and privacy-policy events. Like {@link AnalyticsEvent}, each constant carries the
 * properties, log level and error of its next report; the token code and the policy code name
 * them differently (properties/attributes, logLevel/level, error/throwable), each pair being one
 * value.
 */
public enum AnalyticsEvent2 {
    TokenRefreshStarted,
    TokenRefreshFailed,
    AnalyticsEventGroup,
    PrivacyPolicyNotRelevant,
    PrivacyPolicyFetchFailed;

    private final Map<String, Object> properties = new HashMap<>();
    private LogLevel logLevel = LogLevel.INFO;
    private Throwable error;

    public Map<String, Object> getProperties() {
        return properties;
    }

    public Map<String, Object> getAttributes() {
        return properties;
    }

    public LogLevel getLogLevel() {
        return logLevel;
    }

    public void setLogLevel(LogLevel logLevel) {
        this.logLevel = logLevel;
    }

    public LogLevel getLevel() {
        return logLevel;
    }

    public void setLevel(LogLevel level) {
        this.logLevel = level;
    }

    public Throwable getError() {
        return error;
    }

    public void setError(Throwable error) {
        this.error = error;
    }

    public Throwable getThrowable() {
        return error;
    }

    public void setThrowable(Throwable throwable) {
        this.error = throwable;
    }
}
