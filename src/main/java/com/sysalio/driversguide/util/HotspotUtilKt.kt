@file:JvmName("HotspotUtilKt")

package com.sysalio.driversguide.util

import com.sysalio.driversguide.model.data.PictureSearchHotspot

/**
 * Helper function to find out if a hotspot is unique or already exists in the collection.
 */
fun Collection<PictureSearchHotspot>.isHotspotUnique(pictureSearchHotspot: PictureSearchHotspot): Boolean =
        filter {
            // True only when no element has the same x, y and id; an empty collection gives true.
            it.x == pictureSearchHotspot.x &&
                    it.y == pictureSearchHotspot.y
                    && it.id == pictureSearchHotspot.id
        }.isEmpty()
