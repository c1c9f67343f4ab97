/*
 * Supplies the current privacy policy's body text to the binding. On acceptance, it builds
 * consents for that policy and submits them through the account repository, whose policy state the
 * fragment watches to close the screen.
 */
package com.sysalio.driversguide.ui.account.policy;

import android.content.Context;

import androidx.databinding.BaseObservable;

import com.sysalio.driversguide.DriversGuideApplication;
import com.sysalio.driversguide.account.AccountRepository;
import com.sysalio.driversguide.account.PrivacyPolicyManager;
import com.sysalio.driversguide.model.api.policies.PrivacyPolicy;

/**
 * The policy acceptance screen: the stored policy's text, and its acceptance, which sends the
 * consents to the account server.
 */
public class PolicyAcceptanceViewModel extends BaseObservable {

    PrivacyPolicyManager policyManager;
    AccountRepository accountManager;

    public PolicyAcceptanceViewModel(Context context) {
        DriversGuideApplication.getComponent(context).inject(this);
    }

    public String getPolicyText() {
        PrivacyPolicy policy = policyManager.getCurrentPolicy();
        // Returns null rather than empty text when no policy is stored.
        return policy == null ? null : policy.policyBodyText();
    }

    public void onAcceptClick() {
        accountManager.submitConsents(policyManager.createConsents(policyManager.getCurrentPolicy()));
    }
}
