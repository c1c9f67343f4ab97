/*
 * Static setters that each write one dependency (a ManualRepository, an AccountRepository or a
 * CustomerStore) into the matching field of an AccountViewModel. There is no check on either
 * argument: a null dependency is stored as is, and a null view model throws NullPointerException.
 */
package com.sysalio.driversguide.ui.account.manage;

import com.sysalio.driversguide.account.AccountRepository;
import com.sysalio.driversguide.store.CustomerStore;
import com.sysalio.driversguide.store.ManualRepository;

/**
 * Assigns injected dependencies to {@link AccountViewModel}.
 */
public final class ManageFormBinder {

    public static void setManualRepository(final AccountViewModel viewModel, final ManualRepository manualRepository) {
        viewModel.manualRepository = manualRepository;
    }

    public static void setAccountManager(final AccountViewModel viewModel, final AccountRepository accountManager) {
        viewModel.accountManager = accountManager;
    }

    public static void setCustomerStore(final AccountViewModel viewModel, final CustomerStore customerStore) {
        viewModel.customerStore = customerStore;
    }

}
