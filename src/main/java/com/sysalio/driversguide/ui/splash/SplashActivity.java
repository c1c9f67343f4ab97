/*
 * Entry activity that hosts a MigrationFragment for BMWi brand builds and a SplashFragment
 * otherwise, with the navigation drawer disabled. A "VIN" extra in the launch intent is copied
 * into the shared VinStore.
 */
package com.sysalio.driversguide.ui.splash;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.sysalio.driversguide.AppBuildConfig;
import com.sysalio.driversguide.BaseActivity;
import com.sysalio.driversguide.model.data.Brand;
import com.sysalio.driversguide.ui.migration.MigrationFragment;
import com.sysalio.driversguide.ui.newownersmanual.vin.VinStore;
import com.sysalio.driversguide.util.AppUtils;
import com.bmwi.driversguide.china.R;

public class SplashActivity extends BaseActivity {

    public static Intent newIntent(Context context) {
        return new Intent(context, SplashActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only a present extra overwrites the stored VIN; without one, any VIN already held stays.
        if (getIntent().hasExtra("VIN")) {
            VinStore.getInstance().setVin(getIntent().getStringExtra("VIN"));
        }

        AppUtils.isCountrySupported(this);
    }

    @Override
    protected boolean isDrawerEnabled() {
        return false;
    }

    @Override
    protected Fragment createFragment() {
        return AppBuildConfig.brand == Brand.BMWi ? new MigrationFragment() : new SplashFragment();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 1 is the analytics prompt started by SplashFragment.showAnalyticsPrompt; on
        // success the flow restarts, but only when the container holds a SplashFragment rather
        // than a MigrationFragment.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
            if (fragment != null && fragment instanceof SplashFragment) {
                ((SplashFragment) fragment).restartFlow();
            }
        }
    }
}
