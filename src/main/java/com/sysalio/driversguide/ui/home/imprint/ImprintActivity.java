/*
 * Imprint screen: ReadingScreenActivity hosts the ImprintFragment that createFragment returns,
 * without a navigation drawer, and callers start it with the intent from createIntent.
 */
package com.sysalio.driversguide.ui.home.imprint;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.sysalio.driversguide.ReadingScreenActivity;

public class ImprintActivity extends ReadingScreenActivity {
    public static Intent createIntent(Context context) {
        return new Intent(context, ImprintActivity.class);
    }

    @Override
    protected Fragment createFragment() {
        return ImprintFragment.newInstance();
    }

    @Override
    protected boolean usesNavigationDrawer() {
        return false;
    }
}
