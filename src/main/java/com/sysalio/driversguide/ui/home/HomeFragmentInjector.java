/*
 * Static setters that write HomeFragment's three package-private dependency fields. Being in the
 * same package is what lets them reach those fields without any public setter on the fragment.
 */
package com.sysalio.driversguide.ui.home;

import com.sysalio.driversguide.account.AccountRepository;
import com.sysalio.driversguide.account.PrivacyPolicyManager;
import com.sysalio.driversguide.store.ManualRepository;

public final class HomeFragmentInjector {
    public static void injectManualRepository(HomeFragment instance, ManualRepository manualRepository) {
        instance.manualRepository = manualRepository;
    }

    public static void injectAccountRepository(HomeFragment instance, AccountRepository accountRepository) {
        instance.accountRepository = accountRepository;
    }

    public static void injectPolicyManager(HomeFragment instance, PrivacyPolicyManager policyManager) {
        instance.policyManager = policyManager;
    }
}
