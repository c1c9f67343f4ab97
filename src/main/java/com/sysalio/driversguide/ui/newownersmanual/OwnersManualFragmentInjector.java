/*
 * Static setters that each assign one injected dependency to the matching package-private field of
 * an OwnersManualFragment. The class sits in the fragment's package so it can reach those fields.
 * Each call writes a single field and returns, so a repeated call only replaces the earlier value.
 */
package com.sysalio.driversguide.ui.newownersmanual;

import com.sysalio.driversguide.analytics.AnalyticsActions;
import com.sysalio.driversguide.backend.api.ManualMetadataLoader;
import com.sysalio.driversguide.store.ManualRepository;
import com.sysalio.driversguide.ui.newownersmanual.vin.ManualCounter;

public final class OwnersManualFragmentInjector {

    public static void setCallbacks(OwnersManualFragment ownersManualFragment, ManualCounter callbacks) {
        ownersManualFragment.callbacks = callbacks;
    }

    public static void setManualRepository(OwnersManualFragment ownersManualFragment, ManualRepository manualRepository) {
        ownersManualFragment.manualRepository = manualRepository;
    }

    public static void setMetadataLoader(OwnersManualFragment ownersManualFragment, ManualMetadataLoader metadataLoader) {
        ownersManualFragment.metadataLoader = metadataLoader;
    }

    public static void setAnalytics(OwnersManualFragment ownersManualFragment, AnalyticsActions analytics) {
        ownersManualFragment.analytics = analytics;
    }
}
