package com.sysalio.driversguide.ui.newownersmanual.vin;

import android.content.Context;

/**
 * What continue on the VIN entry does; the screen that shows the VIN entry provides it.
 */
public interface ManualCounter {
    void navigate(Context context);
}
