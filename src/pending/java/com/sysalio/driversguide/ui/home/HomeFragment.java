package com.sysalio.driversguide.ui.home;

import androidx.fragment.app.Fragment;

import com.sysalio.driversguide.Navigator;

import java.util.ArrayList;

/**
 * Build placeholder (see pom.xml): stands for ui/home/HomeFragment.java (issue 5) while that file
 * is on the exclude list, so HomeActivity compiles and the splash flow reaches home. The plainest
 * fragment: it shows nothing. It goes when the real class enters the build.
 */
public class HomeFragment extends Fragment {

    public static HomeFragment newInstance(Navigator navigator) {
        return new HomeFragment();
    }

    public static HomeFragment newInstanceWithVins(ArrayList<String> vins, Navigator navigator) {
        return new HomeFragment();
    }

    void setHomeNavigator(Navigator navigator) {
    }
}
