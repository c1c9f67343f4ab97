package com.sysalio.driversguide;

import androidx.fragment.app.Fragment;

/**
 * Shows a screen in place of the current one; the hosting activity implements it.
 */
public interface Navigator {
    void navigateTo(Fragment fragment);
}
