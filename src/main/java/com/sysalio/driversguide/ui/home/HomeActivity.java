/*
 * Hosts the home screen: createFragment builds a HomeFragment with this activity as its navigator,
 * and passes on a VIN list if newIntentWithVins put one in the intent under the key the fragment
 * reads back. onCreate tints the status bar for two brand values on large screens. On a fresh
 * start only, it also shows the rating dialog when the analytics tracker reports one pending.
 * After recreation, onRestoreInstanceState links the restored HomeFragment to this activity again.
 * onActivityResult passes a successful request-code-1 result to a GarageFragment in the container
 * so that it reloads its vehicles.
 */
package com.sysalio.driversguide.ui.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import androidx.core.content.ContextCompat;

import com.sysalio.driversguide.AppBuildConfig;
import com.sysalio.driversguide.BaseActivity;
import com.sysalio.driversguide.backend.analytics.AnalyticsTracker;
import com.sysalio.driversguide.model.data.Brand;
import com.sysalio.driversguide.ui.feedback.RatingDialogFragment;
import com.sysalio.driversguide.ui.garage.GarageFragment;
import com.sysalio.driversguide.util.AppUtils;
import com.bmwi.driversguide.china.R;

import java.util.ArrayList;

public class HomeActivity extends BaseActivity {

    public static Intent newIntent(Context context) {
        return new Intent(context, HomeActivity.class);
    }

    /**
     * Builds the same intent as newIntent plus the VIN list under
     * "video_migration_vins_to_update". createFragment reads that key, and an intent without it
     * yields a plain HomeFragment.
     */
    public static Intent newIntentWithVins(Context context, ArrayList<String> vins) {
        Intent intent = newIntent(context);
        intent.putStringArrayListExtra("video_migration_vins_to_update", vins);
        return intent;
    }

    @Override
    protected boolean isBackNavigationEnabled() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if ((AppBuildConfig.brand == Brand.BMW || AppBuildConfig.brand == Brand.BMWi) && AppUtils.isLargeScreen(this)) {
            AppUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.home_status_bar_color));
        }
        // A null savedInstanceState means a first creation rather than a recreation, so rotating
        // the screen does not queue a second rating dialog; the fragment manager restores an
        // already shown dialog fragment by itself.
        if (savedInstanceState == null && new AnalyticsTracker(this).isRatingPending()) {
            RatingDialogFragment.newInstance().show(getSupportFragmentManager(), "rating");
        }
    }

    /**
     * The garage shown here starts the video migration from this activity (request code 1), so
     * its result comes here: "Update now" updates the garage's vehicles, as in GarageActivity.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (requestCode == 1 && resultCode == RESULT_OK && fragment instanceof GarageFragment) {
            ((GarageFragment) fragment).loadVehicles();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // A restored fragment was not built through a factory method: it takes this activity as
        // its navigator when attached, and it is set again here.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (fragment instanceof HomeFragment) {
            ((HomeFragment) fragment).setHomeNavigator(this);
        }
    }

    @Override
    protected Fragment createFragment() {
        // An empty but non-null list still takes the VIN path. HomeFragment.onViewCreated then
        // ignores it and falls through to its VinStore check.
        ArrayList<String> vins = getIntent().getStringArrayListExtra("video_migration_vins_to_update");
        return (vins != null) ? HomeFragment.newInstanceWithVins(vins, this) : HomeFragment.newInstance(this);
    }
}
