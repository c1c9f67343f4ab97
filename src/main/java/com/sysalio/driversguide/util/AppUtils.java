package com.sysalio.driversguide.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.util.DisplayMetrics;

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
     * True on screens at least 600dp wide.
     */
    public static boolean isLargeScreen(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    /**
     * True on screens at least 600dp wide, as the system's configuration gives them.
     */
    public static boolean isTablet() {
        return Resources.getSystem().getConfiguration().smallestScreenWidthDp >= 600;
    }

    public static boolean isTablet(Context context) {
        return isLargeScreen(context);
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

    public static boolean isOnline(Context context) {
        return isNetworkAvailable(context);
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

    /**
     * The device's maker and model, the Android version and the device's language, for the
     * support e-mail.
     */
    public static String getDeviceModel() {
        return android.os.Build.MANUFACTURER + " " + android.os.Build.MODEL;
    }

    public static String getOsVersion() {
        return android.os.Build.VERSION.RELEASE;
    }

    public static String getDeviceLanguage() {
        return Locale.getDefault().getLanguage();
    }

    /**
     * The device's locale, "ll_CC", for which the garage asks for manual updates.
     */
    public static String getLocale() {
        return Locale.getDefault().toString();
    }

    /**
     * Gives the activity's status bar the app's dark primary colour.
     */
    public static void applyStatusBarStyle(Activity activity) {
        setStatusBarColor(activity, androidx.core.content.ContextCompat.getColor(activity,
                com.bmwi.driversguide.china.R.color.primary_dark));
    }

    /**
     * Dark status bar icons on a light bar when light is true, light icons otherwise.
     */
    public static void setLightStatusBar(android.view.Window window, boolean light) {
        android.view.View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(light ? flags | android.view.View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : flags & ~android.view.View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /**
     * True when the device has a gyroscope.
     */
    public static boolean isGyroscopeSupported(Context context) {
        SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        return sensorManager != null && sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE) != null;
    }

    /**
     * True when the user lets the screen turn with the device (the system's auto-rotate setting).
     */
    public static boolean isAutoRotationEnabled(Context context) {
        return Settings.System.getInt(context.getContentResolver(),
                Settings.System.ACCELEROMETER_ROTATION, 0) == 1;
    }

    /**
     * How large the images the screen shows may be, by the screen's longer side: HIGH from 1920
     * pixels, MID from 1024, LOW below.
     */
    public static ImageQualityLevel getImageQualityLevel(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int longestSide = Math.max(metrics.widthPixels, metrics.heightPixels);
        if (longestSide >= 1920) {
            return ImageQualityLevel.HIGH;
        }
        return longestSide >= 1024 ? ImageQualityLevel.MID : ImageQualityLevel.LOW;
    }

    public enum ImageQualityLevel {
        HIGH, MID, LOW
    }
}
