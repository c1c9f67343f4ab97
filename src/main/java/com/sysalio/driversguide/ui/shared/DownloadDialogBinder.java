package com.sysalio.driversguide.ui.shared;

import com.sysalio.driversguide.analytics.AnalyticsActions;
import com.sysalio.driversguide.service.DownloadRegistry;

/**
 * Assigns injected dependencies to {@link DownloadDialogFragment}.
 */
public final class DownloadDialogBinder {

    public static void setDownloadManager(final DownloadDialogFragment obj, final DownloadRegistry view) {
        obj.downloadManager = view;
    }

    public static void setEventTracker(final DownloadDialogFragment obj, final AnalyticsActions view) {
        obj.eventTracker = view;
    }

}
