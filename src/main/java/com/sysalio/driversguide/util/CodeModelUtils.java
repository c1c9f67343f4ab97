package com.sysalio.driversguide.util;

/**
 * Bundled car pictures by code model, used for the demo manuals. The app bundles no such
 * picture, so every code model maps to 0, the id that means "no bundled picture".
 */
public final class CodeModelUtils {

    private CodeModelUtils() {
    }

    /**
     * Returns the drawable id of the bundled picture for the code model, or 0 when there is none.
     */
    public static int getCarImageResource(String codeModel) {
        return 0;
    }
}
