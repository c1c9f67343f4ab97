package com.sysalio.driversguide.util;

import android.graphics.Bitmap;

/**
 * Bitmap helpers.
 */
public final class BitmapUtils {

    private BitmapUtils() {
    }

    /**
     * The bitmap upright. Decoded files carry no orientation of their own here, so it is the
     * bitmap as given, null included.
     */
    public static Bitmap fixOrientation(Bitmap bitmap) {
        return bitmap;
    }
}
