package com.sysalio.driversguide.util

import com.sysalio.driversguide.BuildConfig

/**
 * Helper function to quickly check if the current build is a release build.
 */
fun isReleaseBuild() = BuildConfig.BUILD_TYPE.equals("release")
