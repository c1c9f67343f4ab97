package com.sysalio.driversguide.ui.forms;

import com.sysalio.driversguide.account.AccountRepository;
import com.sysalio.driversguide.store.ManualRepository;

/**
 * Assigns injected dependencies to {@link VehicleSelectionViewModel}.
 */
public final class FormItemBinder {

    /**
     * Writes directly into VehicleSelectionViewModel's package-visible fields, so they cannot
     * become private; null is stored unchanged.
     */
    public static void setSecondaryModel(final VehicleSelectionViewModel obj, final AccountRepository view) {
        obj.accountManager = view;
    }

    public static void setPrimaryModel(final VehicleSelectionViewModel obj, final ManualRepository view) {
        obj.manualStore = view;
    }

}
