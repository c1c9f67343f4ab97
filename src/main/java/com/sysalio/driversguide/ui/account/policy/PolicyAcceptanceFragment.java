/*
 * Inflates the policy acceptance layout with its view model and watches the account repository's
 * policy state for as long as the view exists. A successful outcome marks the host activity
 * RESULT_OK and finishes it. Injection in onAttach fills the repository before onCreateView
 * subscribes, and the subscription made with each view is disposed in onDestroyView.
 */
package com.sysalio.driversguide.ui.account.policy;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.sysalio.driversguide.DriversGuideApplication;
import com.sysalio.driversguide.account.AccountRepository;
import com.sysalio.driversguide.account.PrivacyPolicyManager;
import com.sysalio.driversguide.databinding.FragmentPolicyAcceptBinding;
import com.bmwi.driversguide.china.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import timber.log.Timber;

/**
 * Shows the privacy policy with an accept button; once the account server has the consents, the
 * activity finishes with RESULT_OK.
 */
public class PolicyAcceptanceFragment extends Fragment {

    AccountRepository accountManager;
    PrivacyPolicyManager policyManager;

    private Disposable policyStates;

    public static PolicyAcceptanceFragment newInstance() {
        return new PolicyAcceptanceFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Runs before onCreateView, so accountManager is set by the time the subscription is made.
        DriversGuideApplication.getComponent(context).inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentPolicyAcceptBinding binding =
                DataBindingUtil.inflate(inflater, R.layout.fragment_policy_accept, container, false);
        binding.setViewModel(new PolicyAcceptanceViewModel(requireContext()));
        policyStates = accountManager.getPolicyState()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(outcome -> {
                    // A failed outcome leaves the screen open; the activity check skips an outcome
                    // that arrives after the fragment is detached.
                    if (outcome.isSuccess() && getActivity() != null) {
                        getActivity().setResult(Activity.RESULT_OK);
                        getActivity().finish();
                    }
                }, Timber::e);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // Pairs with the subscription in onCreateView, so a recreated view subscribes afresh
        // instead of adding a second subscriber.
        policyStates.dispose();
        super.onDestroyView();
    }
}
