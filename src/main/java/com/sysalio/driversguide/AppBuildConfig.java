package com.sysalio.driversguide;

import com.sysalio.driversguide.model.data.Brand;

/**
 * The build's brand under the names the screens use; it is the one setting
 * {@link BuildConfig#CURRENT_BRAND}.
 */
public final class AppBuildConfig {

    public static final Brand brand = BuildConfig.CURRENT_BRAND;

    public static final Brand BRAND = brand;

    private AppBuildConfig() {
    }
}
