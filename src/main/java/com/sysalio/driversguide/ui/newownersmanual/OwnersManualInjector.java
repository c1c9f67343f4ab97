/*
 * Static setters that write injected dependencies into fields of a NewOwnersManualFragment, one
 * field per call, under names that differ from the parameters. For example, callbacks goes into
 * mCounter and analytics into mAnalyticsManager. Sharing the package gives access to those fields,
 * and a repeated call replaces the earlier value.
 */
package com.sysalio.driversguide.ui.newownersmanual;

import com.sysalio.driversguide.analytics.AnalyticsActions;
import com.sysalio.driversguide.backend.api.ManualMetadataLoader;
import com.sysalio.driversguide.store.ManualRepository;
import com.sysalio.driversguide.ui.newownersmanual.vin.ManualCounter;

public final class OwnersManualInjector {

    public static void setCallbacks(NewOwnersManualFragment newOwnersManualFragment, ManualCounter callbacks) {
        newOwnersManualFragment.mCounter = callbacks;
    }

    public static void setManualRepository(NewOwnersManualFragment newOwnersManualFragment, ManualRepository manualRepository) {
        // manualRepository is stored in mManualStore.
        newOwnersManualFragment.mManualStore = manualRepository;
    }

    public static void setMetadataLoader(NewOwnersManualFragment newOwnersManualFragment, ManualMetadataLoader metadataLoader) {
        // metadataLoader is stored in mMetadataDownloader.
        newOwnersManualFragment.mMetadataDownloader = metadataLoader;
    }

    public static void setAnalytics(NewOwnersManualFragment newOwnersManualFragment, AnalyticsActions analytics) {
        newOwnersManualFragment.mAnalyticsManager = analytics;
    }
}
