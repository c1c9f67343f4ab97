/*
 * Maps each Country to a yes/no special-region flag and to a support address that can depend on
 * the brand. isSpecialRegion is the public entry point and only delegates to the private
 * matchesSpecialRegion, so the list of special countries lives in one when expression.
 * getSupportEmail is an extension that picks an address per country, and for a few countries also
 * by brand. Neither when expression uses else for the Country value; each lists every enum
 * constant, so both stay exhaustive only while the enum and these branches are kept in step.
 */
package com.sysalio.driversguide.util

import com.sysalio.driversguide.model.data.Brand

/*
 * Helpers to check if a country is a special region or non-special region.
 */

/**
 * Checks if the country has SPECIAL region code.
 *
 * @return true if the country has a SPECIAL region code, otherwise false
 */
fun isSpecialRegion(country: Country): Boolean = matchesSpecialRegion(country)

/**
 * Determines if the given country is associated with a special region.
 *
 * @param country The [Country] to check.
 * @return `true` if the country is associated with a special region, `false` otherwise.
 */
private fun matchesSpecialRegion(country: Country): Boolean = when (country) {
    // Only these four countries count as special. LocaleRegion's default-locale check also ends up
    // here, so a device whose country code is unknown maps to REST_OF_WORLD and counts as not
    // special.
    Country.GERMANY,
    Country.SOUTH_AFRICA,
    Country.RUSSIA,
    Country.ITALY -> true

    // Every other constant is named here instead of being caught by else, so adding a Country
    // makes this when fail to compile until the new value is put into one of the two groups.
    Country.AUSTRALIA,
    Country.AUSTRIA,
    Country.BELGIUM,
    Country.BRAZIL,
    Country.BRUNEI,
    Country.BULGARIA,
    Country.CANADA,
    Country.CHINA,
    Country.CROATIA,
    Country.CYPRUS,
    Country.CZECH_REPUBLIC,
    Country.DENMARK,
    Country.ESTONIA,
    Country.FINLAND,
    Country.FRANCE,
    Country.GREECE,
    Country.HONG_KONG,
    Country.HUNGARY,
    Country.INDONESIA,
    Country.IRELAND,
    Country.JAPAN,
    Country.KOREA,
    Country.LATVIA,
    Country.LITHUANIA,
    Country.LUXEMBOURG,
    Country.MACAO,
    Country.MAYLASIA,
    Country.MALTA,
    Country.MEXICO,
    Country.MONACO,
    Country.NETHERLANDS,
    Country.NEW_ZEALAND,
    Country.NORWAY,
    Country.PHILIPPINES,
    Country.POLAND,
    Country.PORTUGAL,
    Country.ROMANIA,
    Country.SINGAPORE,
    Country.SLOVAKIA,
    Country.SLOVENIA,
    Country.SPAIN,
    Country.SRI_LANKA,
    Country.SWEDEN,
    Country.SWITZERLAND,
    Country.TAIWAN,
    Country.TURKEY,
    Country.UKRAINE,
    Country.UNITED_KINGDOM,
    Country.UNITED_STATES,
    Country.REST_OF_WORLD -> false
}

/**
 * Returns the support e-mail address for the country and brand, or an empty string if there is none.
 */
fun Country.getSupportEmail(brand: Brand): String =
        when (this) {
            Country.AUSTRALIA -> "info@au.carmaker.example"
            Country.BELGIUM -> "contact@be.carmaker.example"
            Country.BRUNEI -> "info@bn.dealer.example"
            Country.CANADA -> "customer.service@ca.carmaker.example"
            Country.CHINA -> "servicecenter@cn.carmaker.example"
            Country.DENMARK -> "kundesupport@dk.carmaker.example"
            Country.FINLAND -> "palaute@fi.carmaker.example"
            Country.FRANCE -> "service-client@fr.carmaker.example"
            Country.GERMANY -> "Kundenbetreuung@de.carmaker.example"
            Country.HONG_KONG -> "crm@hk.carmaker.example"
            Country.INDONESIA -> "contact.us@id.carmaker.example"
            Country.ITALY -> "info@it.carmaker.example"
            // Split by brand: one brand value gets its own address, while the other named brand
            // value and the else branch return the same address, so any brand added later falls
            // back to that one.
            Country.JAPAN -> when (brand) {
                Brand.MINI -> "support@jp.compactcar.example"
                Brand.BMW -> "support@jp.carmaker.example"
                else -> "support@jp.carmaker.example"
            }

            Country.KOREA -> "info@kr.carmaker.example"
            Country.LUXEMBOURG -> "contact@lu.carmaker.example"
            // Same brand split as Japan, with the same fallback.
            Country.NETHERLANDS -> when (brand) {
                Brand.MINI -> "klantenservice@nl.compactcar.example"
                Brand.BMW -> "klantenservice@nl.carmaker.example"
                else -> "klantenservice@nl.carmaker.example"
            }

            Country.PHILIPPINES -> "information@ph.carmaker.example"
            // Same brand split as Japan, with the same fallback.
            Country.RUSSIA -> when (brand) {
                Brand.MINI -> "info@ru.compactcar.example"
                Brand.BMW -> "info@ru.carmaker.example"
                else -> "info@ru.carmaker.example"
            }

            Country.SINGAPORE -> "callcentre@sg.dealer.example"
            // Same brand split as Japan, with the same fallback.
            Country.SOUTH_AFRICA -> when (brand) {
                Brand.MINI -> "customer-service@za.compactcar.example"
                Brand.BMW -> "customer.service@za.carmaker.example"
                else -> "customer.service@za.carmaker.example"
            }

            // Same brand split as Japan, with the same fallback.
            Country.SPAIN -> when (brand) {
                Brand.MINI -> "rclientes@es.compactcar.example"
                Brand.BMW -> "rclientes@es.carmaker.example"
                else -> "rclientes@es.carmaker.example"
            }

            Country.SRI_LANKA -> "aftersales@lk.dealer.example"
            Country.SWEDEN -> "kundsupport@se.carmaker.example"
            Country.SWITZERLAND -> "info.internet@ch.carmaker.example"
            Country.TAIWAN -> "ccm@tw.carmaker.example"
            Country.TURKEY -> "crm@tr.dealer.example"
            Country.UNITED_KINGDOM -> "customer.information@uk.carmaker.example"
            Country.UNITED_STATES -> "customerrelations@us.carmaker.example"
            // Countries without an address share this branch. As in the flag above there is no
            // else, so a new Country must be placed in some branch before this file compiles
            // again.
            Country.AUSTRIA,
            Country.BRAZIL,
            Country.BULGARIA,
            Country.CROATIA,
            Country.CYPRUS,
            Country.CZECH_REPUBLIC,
            Country.ESTONIA,
            Country.GREECE,
            Country.HUNGARY,
            Country.IRELAND,
            Country.LATVIA,
            Country.LITHUANIA,
            Country.MACAO,
            Country.MAYLASIA,
            Country.MALTA,
            Country.MEXICO,
            Country.MONACO,
            Country.NEW_ZEALAND,
            Country.NORWAY,
            Country.POLAND,
            Country.PORTUGAL,
            Country.ROMANIA,
            Country.SLOVAKIA,
            Country.SLOVENIA,
            Country.UKRAINE,
            Country.REST_OF_WORLD -> ""
        }
