/*
 * Checks that a VIN extra on SplashActivity's launch intent is in the VinStore singleton once the
 * activity has been set up, so later screens can read it from there.
 */
package com.sysalio.driversguide.ui.splash;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.sysalio.driversguide.ui.newownersmanual.vin.VinStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The launcher keeps a VIN handed to it by another app. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void aVinExtraIsStored() {
        Intent intent = SplashActivity.newIntent(RuntimeEnvironment.getApplication())
                .putExtra("VIN", "WBA00000000000042");

        // setup() runs the lifecycle up to resume, and the VIN must be stored by then.
        Robolectric.buildActivity(SplashActivity.class, intent).setup();

        assertEquals("WBA00000000000042", VinStore.getInstance().getVin());
    }
}
