package com.sysalio.driversguide.media

import com.sysalio.driversguide.BuildConfig
import okhttp3.HttpUrl

/**
 * Null when the URL cannot be parsed or has no asset parameter.
 */
fun toVideoUrl(viewerUrl: String) = findAssetId(viewerUrl)?.let { buildVideoUrl(it) }

fun buildVideoUrl(videoAsset: String): String = "${BuildConfig.SERVER_URL}/is/content/$videoAsset"

// Returns the value of the last "asset" query parameter, or null if there is none
fun findAssetId(viewerUrl: String): String? {
    var asset: String? = null
    // HttpUrl.parse returns null for a malformed URL, leaving asset null.
    HttpUrl.parse(viewerUrl)?.let { url ->
        val parameterCount = url.querySize()
        for (index in 0 until parameterCount) {
            val parameterName = url.queryParameterName(index)
            if (parameterName == "asset") {
                asset = url.queryParameterValue(index)
            }
        }
    }
    return asset
}
