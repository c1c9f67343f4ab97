/*
 * One static setter that stores a ManualRepository in a MigrationFragment's manualStore field,
 * replacing any earlier value without checks.
 */
package com.sysalio.driversguide.ui.migration;

import com.sysalio.driversguide.store.ManualRepository;

/**
 * Assigns injected dependencies to {@link MigrationFragment}.
 */
public final class ModelBinder {

    public static void setManualStore(final MigrationFragment fragment, final ManualRepository manualStore) {
        fragment.manualStore = manualStore;
    }

}
