package com.sysalio.driversguide.ui.garage;

import androidx.fragment.app.Fragment;

import com.sysalio.driversguide.Navigator;

import java.util.ArrayList;

/**
 * Build placeholder (see pom.xml): stands for ui/garage/GarageFragment.java (issue 6) while that
 * file is on the exclude list, so GarageActivity compiles and the splash flow reaches the garage.
 * The plainest fragment: it shows nothing. It goes when the real class enters the build.
 */
public class GarageFragment extends Fragment {

    public static GarageFragment newInstance(boolean withUpNavigation, Navigator listener) {
        return new GarageFragment();
    }

    public static GarageFragment newInstanceForMigration(ArrayList<String> vins, Navigator listener) {
        return new GarageFragment();
    }

    void loadVehicles() {
    }
}
