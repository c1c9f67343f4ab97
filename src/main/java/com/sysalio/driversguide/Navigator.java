package com.sysalio.driversguide;

import androidx.fragment.app.Fragment;

/**
 * Shows a screen in place of the current one, or leaves it; the hosting activity implements it.
 */
public interface Navigator {
    void navigateTo(Fragment fragment);

    /**
     * Leaves the current screen.
     */
    void close();
}
