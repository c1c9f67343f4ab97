package com.sysalio.driversguide.ui.home.imprint;

import androidx.fragment.app.Fragment;

/**
 * Build placeholder (see pom.xml): stands for ui/home/imprint/ImprintFragment.java (issue 8) while
 * that file is on the exclude list, so the legal notice buttons of the login and the VIN entry
 * (which name it ImprintEntryView) compile. The plainest fragment: it shows nothing. It goes when
 * the real class enters the build.
 */
public class ImprintFragment extends Fragment {

    public static ImprintFragment newInstance() {
        return new ImprintFragment();
    }
}
