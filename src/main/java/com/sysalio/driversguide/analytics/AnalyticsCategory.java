package com.sysalio.driversguide.analytics;

/**
 * The part of the app an event is filed under.
 */
public enum AnalyticsCategory {
    LEGAL_DISCLAIMER,
    VIDEOS,
    SEARCH_BY_ILLUSTRATION,
    SEARCH_BY_TEXT,
    MENU,
    MANUAL,
    SETTINGS,
    ABOUT
}
