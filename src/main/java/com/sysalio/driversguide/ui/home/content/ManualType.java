package com.sysalio.driversguide.ui.home.content;

import com.sysalio.driversguide.analytics.AnalyticsCategory;

/**
 * The kind of manual section a list of entries comes from, with the analytics category its
 * screens are filed under.
 */
public enum ManualType {
    OWNERS_MANUAL(AnalyticsCategory.MANUAL);

    private final AnalyticsCategory contentGroup;

    ManualType(AnalyticsCategory contentGroup) {
        this.contentGroup = contentGroup;
    }

    public AnalyticsCategory getContentGroup() {
        return contentGroup;
    }
}
