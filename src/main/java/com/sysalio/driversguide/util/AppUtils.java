package com.sysalio.driversguide.util;

import android.content.Context;

/**
 * Device and locale queries.
 */
public final class AppUtils {

    private AppUtils() {
    }

    /**
     * True when the device's country is one of the countries the app knows.
     */
    public static boolean isCountrySupported(Context context) {
        return Country.fromLocale(context.getResources().getConfiguration().getLocales().get(0))
                != Country.REST_OF_WORLD;
    }

    /**
     * The article pages' layout: true for the tablet one, on screens at least 600dp wide.
     */
    public static boolean getHtmlSettings(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }
}
