package com.sysalio.driversguide.ui.common.subentry;

import android.content.Intent;

/**
 * Opens what a tapped card leads to: a phone screen starts the intent itself, a tablet host may
 * show it beside the list.
 */
public interface OnSubentryClickListener {
    void onSubentryClick(Intent intent);
}
