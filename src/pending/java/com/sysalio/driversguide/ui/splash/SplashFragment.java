package com.sysalio.driversguide.ui.splash;

import androidx.fragment.app.Fragment;

/**
 * Build placeholder (see pom.xml): stands for ui/splash/SplashFragment.java while that file is
 * on the exclude list, so SplashActivity compiles. It goes when the real class enters the build.
 */
public class SplashFragment extends Fragment {
    void restartFlow() {
    }
}
