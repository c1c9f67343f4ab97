package com.sysalio.driversguide.util

import java.util.Locale

class LocaleRegion {

    companion object {

        /**
         * Checks if the current country is a country with a SPECIAL region.
         *
         * @return true if the current country has a SPECIAL region, otherwise false.
         */
        fun isCurrentCountrySpecialRegion(): Boolean {
            // Uses the JVM default locale; a country code with no matching constant maps to
            // REST_OF_WORLD, which is not special.
            val locale = Locale.getDefault()
            val currentCountry = locale.country

            return isSpecialRegion(Country.fromCountryCode(currentCountry))
        }
    }
}
