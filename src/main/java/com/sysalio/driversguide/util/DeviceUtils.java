package com.sysalio.driversguide.util;

import java.util.Locale;

/**
 * What the account and policy servers are told about this device.
 */
public final class DeviceUtils {

    /**
     * The client variant the account server knows this app by.
     */
    private static final String CLIENT_VARIANT = "android";

    private DeviceUtils() {
    }

    public static String getClientVariant() {
        return CLIENT_VARIANT;
    }

    /**
     * The locale's ISO country code, e.g. "DE".
     */
    public static String getCountry(Locale locale) {
        return locale.getCountry();
    }
}
