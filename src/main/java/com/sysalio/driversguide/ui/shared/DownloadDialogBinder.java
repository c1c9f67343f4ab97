/*
 * Static setters that store a DownloadRegistry and an AnalyticsActions in a
 * DownloadDialogFragment's fields. Each call replaces the previous value, and no argument is
 * checked.
 */
package com.sysalio.driversguide.ui.shared;

import com.sysalio.driversguide.analytics.AnalyticsActions;
import com.sysalio.driversguide.service.DownloadRegistry;

/**
 * Assigns injected dependencies to {@link DownloadDialogFragment}.
 */
public final class DownloadDialogBinder {

    public static void setDownloadManager(final DownloadDialogFragment fragment, final DownloadRegistry downloadManager) {
        fragment.downloadManager = downloadManager;
    }

    public static void setEventTracker(final DownloadDialogFragment fragment, final AnalyticsActions eventTracker) {
        fragment.eventTracker = eventTracker;
    }

}
