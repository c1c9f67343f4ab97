package com.sysalio.driversguide.util;

import java.util.Locale;

/**
 * Text formatting for screen titles.
 */
public final class TextUtils {

    private TextUtils() {
    }

    /**
     * The text in capitals, as titles are set; null stays null.
     */
    public static String getUpperCaseText(String text) {
        return text == null ? null : text.toUpperCase(Locale.getDefault());
    }
}
