/*
 * Enumerates the countries the app knows, each with a two-letter uppercase code, plus a
 * REST_OF_WORLD catch-all. Both lookups uppercase their input and return the first constant whose
 * code equals it. Collection.first throws NoSuchElementException when nothing matches, and that
 * exception is caught to return REST_OF_WORLD, so neither lookup fails on an unknown code.
 */
package com.sysalio.driversguide.util

import java.util.Locale

enum class Country(val code: String) {
    AUSTRIA("AT"),
    AUSTRALIA("AU"),
    BELGIUM("BE"),
    BRAZIL("BR"),
    BRUNEI("BN"),
    BULGARIA("BG"),
    CANADA("CA"),
    CHINA("CN"),
    CROATIA("HR"),
    CYPRUS("CY"),
    CZECH_REPUBLIC("CZ"),
    DENMARK("DK"),
    ESTONIA("EE"),
    FINLAND("FI"),
    FRANCE("FR"),
    GERMANY("DE"),
    GREECE("GR"),
    HONG_KONG("HK"),
    HUNGARY("HU"),
    INDONESIA("ID"),
    IRELAND("IE"),
    ITALY("IT"),
    JAPAN("JP"),
    KOREA("KR"),
    LATVIA("LV"),
    LITHUANIA("LT"),
    LUXEMBOURG("LU"),
    MACAO("MO"),
    MAYLASIA("MY"),
    MALTA("MT"),
    MEXICO("MX"),
    MONACO("MC"),
    NETHERLANDS("NL"),
    NEW_ZEALAND("NZ"),
    NORWAY("NO"),
    PHILIPPINES("PH"),
    POLAND("PL"),
    PORTUGAL("PT"),
    ROMANIA("RO"),
    RUSSIA("RU"),
    SINGAPORE("SG"),
    SLOVAKIA("SK"),
    SLOVENIA("SI"),
    SOUTH_AFRICA("ZA"),
    SPAIN("ES"),
    SRI_LANKA("LK"),
    SWEDEN("SE"),
    SWITZERLAND("CH"),
    TAIWAN("TW"),
    TURKEY("TR"),
    UKRAINE("UA"),
    UNITED_KINGDOM("GB"),
    UNITED_STATES("US"),
    REST_OF_WORLD("");

    companion object {
        @JvmStatic
        fun fromLocale(locale: Locale): Country =
                try {
                    // Uppercases with the locale's own case rules; for example, a locale whose
                    // country is "de" yields "DE" and so GERMANY.
                    Country.values().first { it.code == locale.country.toUpperCase(locale) }
                } catch (e: NoSuchElementException) {
                    REST_OF_WORLD
                }

        fun fromCountryCode(countryCode: String): Country =
                try {
                    // Uses the default locale's case rules instead, so an unknown code such as
                    // "XX" falls through to REST_OF_WORLD.
                    Country.values().first { it.code == countryCode.toUpperCase(Locale.getDefault()) }
                } catch (e: NoSuchElementException) {
                    REST_OF_WORLD
                }
    }
}
