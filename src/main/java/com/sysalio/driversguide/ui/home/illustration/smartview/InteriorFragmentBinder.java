/*
 * Static setter that fills InteriorFragment's package-private manualRepository field, which
 * onCreateView uses to load the interior entry.
 */
package com.sysalio.driversguide.ui.home.illustration.smartview;

import com.sysalio.driversguide.store.ManualRepository;

public final class InteriorFragmentBinder {
    public static void injectManualRepository(InteriorFragment interiorFragment,
            ManualRepository manualRepository) {
        interiorFragment.manualRepository = manualRepository;
    }
}
