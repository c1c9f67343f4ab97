/*
 * Static setters that copy a PrivacyPolicyManager and an AccountRepository into a
 * PolicyAcceptanceViewModel's fields. Each call replaces the previous value, and no argument is
 * checked, so a null dependency is stored unchanged.
 */
package com.sysalio.driversguide.ui.account.policy;

import com.sysalio.driversguide.account.AccountRepository;
import com.sysalio.driversguide.account.PrivacyPolicyManager;

/**
 * Assigns injected dependencies to {@link PolicyAcceptanceViewModel}.
 */
public final class PolicyFormBinder {

    public static void setPolicyManager(final PolicyAcceptanceViewModel viewModel, final PrivacyPolicyManager policyManager) {
        viewModel.policyManager = policyManager;
    }

    public static void setAccountManager(final PolicyAcceptanceViewModel viewModel, final AccountRepository accountManager) {
        viewModel.accountManager = accountManager;
    }

}
