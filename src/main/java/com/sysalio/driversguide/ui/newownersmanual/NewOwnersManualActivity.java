/*
 * Hosts the manual download screen as a single fragment without a navigation drawer, and carries
 * one up-button flag from the launching intent into that fragment. createIntent stores the flag,
 * and onCreate reads it back before BaseActivity's onCreate runs, so createFragment and
 * isShowUpButton can already use it.
 */
package com.sysalio.driversguide.ui.newownersmanual;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.sysalio.driversguide.BaseActivity;

/**
 * Activity hosting the screen for downloading a new owner's manual.
 */
public class NewOwnersManualActivity extends BaseActivity {

    private static final String EXTRA_ENABLE_UP_BUTTON = "show_up_button";
    private boolean showUpButton;

    public static Intent createIntent(Context context, boolean withHome) {
        Intent intent = new Intent(context, NewOwnersManualActivity.class);
        intent.putExtra(EXTRA_ENABLE_UP_BUTTON, withHome);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Defaults to true when the intent has no such extra, as with an intent not built by
        // createIntent.
        showUpButton = getIntent().getBooleanExtra(EXTRA_ENABLE_UP_BUTTON, true);

        super.onCreate(savedInstanceState);
    }

    /**
     * Hosted fragment.
     */
    @Override
    protected Fragment createFragment() {
        return OwnersManualFragment.newInstance(showUpButton);
    }


    @Override
    public boolean isShowUpButton() {
        return showUpButton;
    }

    @Override
    protected boolean isDrawerEnabled() {
        return false;
    }

}
