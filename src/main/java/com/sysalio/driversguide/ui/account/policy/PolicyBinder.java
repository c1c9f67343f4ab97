/*
 * Static setters that copy an AccountRepository and a PrivacyPolicyManager into a
 * PolicyAcceptanceFragment's fields. Each call overwrites any earlier value, and neither argument
 * is checked, so a null is stored as given.
 */
package com.sysalio.driversguide.ui.account.policy;

import com.sysalio.driversguide.account.AccountRepository;
import com.sysalio.driversguide.account.PrivacyPolicyManager;

/**
 * Assigns injected dependencies to {@link PolicyAcceptanceFragment}.
 */
public final class PolicyBinder {

    public static void setAccountManager(final PolicyAcceptanceFragment fragment, final AccountRepository accountManager) {
        fragment.accountManager = accountManager;
    }

    public static void setPolicyManager(final PolicyAcceptanceFragment fragment, final PrivacyPolicyManager policyManager) {
        fragment.policyManager = policyManager;
    }

}
