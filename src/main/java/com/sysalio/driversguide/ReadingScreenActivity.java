package com.sysalio.driversguide;

import android.os.Bundle;
import android.view.WindowManager;

/**
 * A {@link BaseActivity} of the reading screens, with the hooks they answer: whether the keyboard
 * opens on arrival, whether the shared search button and the navigation drawer are offered.
 */
public abstract class ReadingScreenActivity extends BaseActivity {

    /**
     * The layout has no search button of its own, so a subclass's answer changes nothing here.
     */
    protected boolean showsSearchButton() {
        return true;
    }

    protected boolean showsKeyboard() {
        return false;
    }

    /**
     * The layout has no navigation drawer, so a subclass's answer changes nothing here.
     */
    protected boolean usesNavigationDrawer() {
        return false;
    }

    /**
     * Sets the screen's orientation before it is created; the base keeps the manifest's.
     */
    protected void applyOrientation() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        applyOrientation();
        super.onCreate(savedInstanceState);
        if (showsKeyboard()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
    }
}
