/*
 * Hosts the garage screen in the base activity's fragment container. createFragment builds a
 * VIN-list variant when the intent carries migration VINs. Otherwise it builds a plain variant
 * with a back-button flag that defaults to true. A RESULT_OK for request code 1 reloads the
 * vehicle list of the current GarageFragment before the result goes on to the superclass.
 */
package com.sysalio.driversguide.ui.garage;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.sysalio.driversguide.BaseActivity;
import com.bmwi.driversguide.china.R;

import java.util.ArrayList;

public class GarageActivity extends BaseActivity {

    public static Intent createIntent(Context context) {
        return new Intent(context, GarageActivity.class);
    }

    public static Intent createIntentWithBackButton(Context context, boolean showBackButton) {
        Intent intent = createIntent(context);
        intent.putExtra("show_back_button", showBackButton);
        return intent;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1 && resultCode == RESULT_OK) {
            Fragment contentFragment = this.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
            if (contentFragment != null && contentFragment instanceof GarageFragment) {
                ((GarageFragment) contentFragment).loadVehicles();
            }
        }
        // Called for every result, so fragments and other request codes still receive their
        // results.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected boolean isOptionEnabled() {
        return false;
    }

    @Override
    protected Fragment createFragment() {
        ArrayList<String> migrationVehicleVins =
                getIntent().getStringArrayListExtra("video_migration_vins_to_update");
        // Defaults to true, so an intent from createIntent alone shows the back button.
        boolean showBackButton = getIntent().getBooleanExtra("show_back_button", true);

        // The VIN list takes precedence; the back-button flag is ignored for that variant.
        if (migrationVehicleVins != null) {
            return GarageFragment.newInstanceWithVins(migrationVehicleVins, this);
        } else {
            return GarageFragment.newInstance(showBackButton, this);
        }
    }
}
