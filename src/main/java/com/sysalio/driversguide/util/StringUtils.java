package com.sysalio.driversguide.util;

import java.util.Locale;

/**
 * Text checks and the brands' lettering: BMW texts are set in capitals, MINI texts keep their case
 * with the brand name in capitals.
 */
public final class StringUtils {

    private StringUtils() {
    }

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    /**
     * A label in the BMW lettering.
     */
    public static String formatText(String text) {
        return formatBmw(text);
    }

    /**
     * A label in the MINI lettering.
     */
    public static String formatMiniText(String text) {
        return formatMini(text);
    }

    public static String formatBmw(String text) {
        return text.toUpperCase(Locale.getDefault());
    }

    public static String formatMini(String text) {
        return text.replaceAll("(?i)\\bmini\\b", "MINI");
    }
}
