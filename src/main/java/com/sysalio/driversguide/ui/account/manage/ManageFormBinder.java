package com.sysalio.driversguide.ui.account.manage;

import com.sysalio.driversguide.account.AccountRepository;
import com.sysalio.driversguide.store.CustomerStore;
import com.sysalio.driversguide.store.ManualRepository;

/**
 * Assigns injected dependencies to {@link AccountViewModel}.
 */
public final class ManageFormBinder {

    /**
     * Each setter overwrites an AccountViewModel field in this package directly, so the fields
     * must stay package-visible; null passes through unchanged.
     */
    public static void setTertiaryModel(final AccountViewModel obj, final ManualRepository view) {
        obj.settingsStore = view;
    }

    public static void setPrimaryCallback(final AccountViewModel obj, final AccountRepository view) {
        obj.accountManager = view;
    }

    public static void setSecondaryModel(final AccountViewModel obj, final CustomerStore view) {
        obj.customerStore = view;
    }

}
