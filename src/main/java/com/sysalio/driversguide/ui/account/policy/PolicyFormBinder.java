package com.sysalio.driversguide.ui.account.policy;

import com.sysalio.driversguide.account.AccountRepository;
import com.sysalio.driversguide.account.PrivacyPolicyManager;

/**
 * Assigns injected dependencies to {@link PolicyAcceptanceViewModel}.
 */
public final class PolicyFormBinder {

    /**
     * Assigns PolicyAcceptanceViewModel's package-visible fields directly; they cannot become
     * private, and null is stored as given.
     */
    public static void setDocument(final PolicyAcceptanceViewModel obj, final PrivacyPolicyManager view) {
        obj.policyManager = view;
    }

    public static void setCallback(final PolicyAcceptanceViewModel obj, final AccountRepository view) {
        obj.accountManager = view;
    }

}
