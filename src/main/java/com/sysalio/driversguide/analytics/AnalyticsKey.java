/*
 * Names the parameters that events carry. Each constant holds the camel-case string that getKey
 * returns.
 */
package com.sysalio.driversguide.analytics;

/**
 * The names of the parameters events carry.
 */
enum AnalyticsKey {

    TBID("tbid"),
    INTEGRATION_LEVEL("integrationLevel"),
    DRIVERS_GUIDE_SERIES("driversGuideSeries"),
    DRIVERS_GUIDE_MODEL("driversGuideModel"),
    DRIVERS_GUIDE_TITLE("driversGuideTitle"),
    ANIMATION_NAME("animationName"),
    ANIMATION_DOWNLOADED("animationDownloaded"),
    APP_STATUS("appStatus"),
    APP_VERSION("appVersion"),
    PICTURE_SEARCH_TOPIC("pictureSearchTopic"),
    TEXT_SEARCH_TOPIC("textSearchTopic"),
    SEARCH_TERM("searchTerm"),
    PROGRESS("progress"),
    ORIGIN("origin"),
    SETTING("setting"),
    SELECTION("selection");

    /**
     * The string used in place of the constant name, for example "driversGuideSeries" for
     * DRIVERS_GUIDE_SERIES.
     */
    private final String key;

    AnalyticsKey(String key) {
        this.key = key;
    }

    /**
     * Returns the mapped string, not name(), which would give the upper-case constant name.
     */
    public String getKey() {
        return key;
    }
}
