/*
 * Returns "<scheme>://callback", with one scheme for a single brand value and the other scheme for
 * every other brand.
 */
package com.sysalio.driversguide.util

import com.sysalio.driversguide.BuildConfig
import com.sysalio.driversguide.model.data.Brand

fun getCallbackUrl(): String {

    val scheme = if (BuildConfig.CURRENT_BRAND == Brand.BMW) "bmwdriversguide" else "minidriversguide"

    return "$scheme://callback"
}
