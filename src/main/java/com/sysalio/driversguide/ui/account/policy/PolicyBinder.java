package com.sysalio.driversguide.ui.account.policy;

import com.sysalio.driversguide.account.AccountRepository;
import com.sysalio.driversguide.account.PrivacyPolicyManager;

/**
 * Assigns injected dependencies to {@link PolicyAcceptanceFragment}.
 */
public final class PolicyBinder {

    /**
     * Assigns PolicyAcceptanceFragment's package-visible fields directly; they cannot become
     * private, and null is stored as given.
     */
    public static void setPolicyCallback(final PolicyAcceptanceFragment obj, final AccountRepository view) {
        obj.accountManager = view;
    }

    public static void setPolicyDocument(final PolicyAcceptanceFragment obj, final PrivacyPolicyManager view) {
        obj.policyManager = view;
    }

}
