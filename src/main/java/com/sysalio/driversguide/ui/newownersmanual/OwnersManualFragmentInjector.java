package com.sysalio.driversguide.ui.newownersmanual;

import com.sysalio.driversguide.analytics.AnalyticsActions;
import com.sysalio.driversguide.backend.api.ManualMetadataLoader;
import com.sysalio.driversguide.store.ManualRepository;
import com.sysalio.driversguide.ui.newownersmanual.vin.ManualCounter;

/**
 * Static setters that write the fragment's package-private fields directly, so this class must
 * stay in the same package.
 */
public final class OwnersManualFragmentInjector {

    public static void setCallbacks(OwnersManualFragment ownersManualFragment, ManualCounter callbacks) {
        ownersManualFragment.callbacks = callbacks;
    }

    public static void setVinRepository(OwnersManualFragment ownersManualFragment, ManualRepository vinRepository) {
        ownersManualFragment.vinRepository = vinRepository;
    }

    public static void setManualRepository(OwnersManualFragment ownersManualFragment, ManualMetadataLoader manualRepository) {
        ownersManualFragment.manualRepository = manualRepository;
    }

    public static void setAnalytics(OwnersManualFragment ownersManualFragment, AnalyticsActions analytics) {
        ownersManualFragment.analytics = analytics;
    }
}
