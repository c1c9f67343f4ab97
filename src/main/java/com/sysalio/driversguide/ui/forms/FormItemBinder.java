/*
 * Static setters that copy an AccountRepository and a ManualRepository into a
 * VehicleSelectionViewModel's fields. Each assignment replaces any earlier value, and nothing is
 * checked, so a null dependency is stored unchanged.
 */
package com.sysalio.driversguide.ui.forms;

import com.sysalio.driversguide.account.AccountRepository;
import com.sysalio.driversguide.store.ManualRepository;

/**
 * Assigns injected dependencies to {@link VehicleSelectionViewModel}.
 */
public final class FormItemBinder {

    public static void setAccountManager(final VehicleSelectionViewModel viewModel, final AccountRepository accountManager) {
        viewModel.accountManager = accountManager;
    }

    public static void setManualStore(final VehicleSelectionViewModel viewModel, final ManualRepository manualStore) {
        viewModel.manualStore = manualStore;
    }

}
