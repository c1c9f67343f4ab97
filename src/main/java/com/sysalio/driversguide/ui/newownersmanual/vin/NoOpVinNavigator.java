/*
 * A ManualCounter whose navigate ignores the context and does nothing.
 */
package com.sysalio.driversguide.ui.newownersmanual.vin;

import android.content.Context;

public class NoOpVinNavigator implements ManualCounter {
    @Override
    public void navigate(Context context) {
        // no op
    }
}
