package com.sysalio.driversguide.util;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.Locale;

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

    /**
     * True on screens at least 600dp wide.
     */
    public static boolean isLargeScreen(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    public static void setStatusBarColor(Activity activity, int color) {
        activity.getWindow().setStatusBarColor(color);
    }

    /**
     * The device's locale, "ll_CC", which the manual metadata is asked for.
     */
    public static String getCurrentCountry() {
        return Locale.getDefault().toString();
    }

    /**
     * The device's locale, "ll_CC", in which the new owner's manual screens ask for the manual.
     */
    public static String getLanguage() {
        return Locale.getDefault().toString();
    }

    /**
     * True while the device has a connected network.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    /**
     * True when the device's country is China, as for the brand strings: the disclaimer then
     * shows the China terms and privacy policy.
     */
    public static boolean isChina() {
        return Country.fromLocale(Locale.getDefault()) == Country.CHINA;
    }

    /**
     * True where the China terms must be accepted to go on (the device's country is China): the
     * disclaimer then offers to reject them.
     */
    public static boolean isChinaOnly() {
        return isChina();
    }
}
