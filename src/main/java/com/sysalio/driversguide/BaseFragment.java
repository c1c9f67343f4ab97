package com.sysalio.driversguide;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * Base of the app's screens. The hosting activity hands the back key to {@link #onBackPressed()},
 * which a screen overrides to consume it first and calls through to leave.
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Leaves the screen: pops the activity's back stack, or finishes the activity when it is empty.
     */
    protected void onBackPressed() {
        FragmentActivity activity = getActivity();
        if (activity != null && !activity.getSupportFragmentManager().popBackStackImmediate()) {
            activity.finish();
        }
    }
}
