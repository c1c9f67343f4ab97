/*
 * Maps a Brand and a Locale to Android string resources. Each getter narrows the locale to a
 * Country, picks a resource id with nested when expressions, and reads it through the Context,
 * often formatting in the brand name, app name or liability title produced by the other getters.
 * Countries without a dedicated entry fall into an else branch that selects a shared "_row" or
 * default resource. Some private id helpers return 0, which the public wrapper turns into an empty
 * string. The disclaimer and supported-car texts are looked up by name at runtime with
 * getIdentifier instead of compile-time R ids, and the argument-free overloads at the end bind
 * brand to BuildConfig.CURRENT_BRAND and locale to Locale.getDefault() at call time.
 */
@file:JvmName("BrandStringsKt")

package com.sysalio.driversguide.util

import android.content.Context
import com.sysalio.driversguide.BuildConfig
import com.sysalio.driversguide.model.data.Brand
import com.sysalio.driversguide.model.data.Brand.BMW
import com.sysalio.driversguide.model.data.Brand.MINI
import com.sysalio.driversguide.util.Country.CANADA
import com.sysalio.driversguide.util.Country.CHINA
import com.sysalio.driversguide.util.Country.Companion.fromCountryCode
import com.sysalio.driversguide.util.Country.Companion.fromLocale
import com.sysalio.driversguide.util.Country.GERMANY
import com.sysalio.driversguide.util.Country.ITALY
import com.sysalio.driversguide.util.Country.JAPAN
import com.sysalio.driversguide.util.Country.KOREA
import com.sysalio.driversguide.util.Country.RUSSIA
import com.sysalio.driversguide.util.Country.SOUTH_AFRICA
import com.sysalio.driversguide.util.Country.TAIWAN
import com.sysalio.driversguide.util.Country.UNITED_KINGDOM
import com.sysalio.driversguide.util.Country.UNITED_STATES
import com.bmwi.driversguide.china.R
import java.util.Locale

/**
 * Returns text identifiers depending on brand and country
 */

/**
 * Get the drivers guide app name for a brand and locale
 */
fun getAppName(context: Context, brand: Brand = BuildConfig.CURRENT_BRAND, locale: Locale = Locale.getDefault()) = context.getString(getAppNameId(brand, locale))

/**
 * Returns the custom disclaimer for each locale we support
 */
fun getDisclaimerContent(context: Context, brand: Brand = BuildConfig.CURRENT_BRAND,
                         locale: Locale = Locale.getDefault()): String {

    // The country is computed once and decides two things: the resource name chosen here and how
    // many format arguments are passed below.
    val country = fromLocale(locale)

    val resourceId: Int

    // The resource is resolved by name through getIdentifier rather than through R, so a missing
    // resource yields 0 instead of a compile error. Only the United States has brand-specific
    // texts; every other country shares the "_row" text.
    when (country) {
        UNITED_STATES -> {
            // BMW, BMW M and BMW i all use the BMW US text, while MINI has its own.
            resourceId = when (brand) {
                Brand.BMW, Brand.BMWM, Brand.BMWi -> context.resources.getIdentifier("start_disclaimer_content_bmw_us", "string", context.packageName)
                Brand.MINI -> context.resources.getIdentifier("start_disclaimer_content_mini_us", "string", context.packageName)
            }
        }
        else -> {
            resourceId = context.resources.getIdentifier("start_disclaimer_content_row", "string", context.packageName)
        }
    }

    // The argument list has to match the placeholders of the resource chosen above. For example,
    // BMWi with a locale mapped to GERMANY formats the "_row" text with the BMW brand title, the
    // BMW i non-China app name and the BMW i liability title. MINI in the US gets only the brand
    // name and the app name.
    return when (country) {
        UNITED_STATES -> when (brand) {
            // The app name receives the same locale as the disclaimer, so the China or non-China
            // name follows the locale passed in rather than the device default.
            Brand.BMW, Brand.BMWM, Brand.BMWi -> context.getString(resourceId, getBrandName(context, brand), getAppName(context, brand, locale), getLiabilityBrandTitle(context, brand))
            Brand.MINI -> context.getString(resourceId, getBrandName(context, brand), getAppName(context, brand, locale))
        }
        else -> context.getString(resourceId, getBrandName(context, brand), getAppName(context, brand, locale), getLiabilityBrandTitle(context, brand))
    }
}

/**
 * Get the email address of customer service or contact for a locale & brand
 */
fun getCustomerServiceEmail(context: Context, brand: Brand = BuildConfig.CURRENT_BRAND, locale: Locale = Locale.getDefault()): String {
    // The resource id comes from getContactEmailId, where the locale only changes the result for
    // MINI.
    return context.getString(getContactEmailId(brand, locale))
}

/**
 * Get the supported car disclaimer for the brand, falling back to the "_row" variant
 */
fun getSupportedCarContent(context: Context, brand: Brand = BuildConfig.CURRENT_BRAND, locale: Locale = Locale.getDefault()): String {
    // The key is the brand's suffix followed by "_" and the lowercased country code of the locale;
    // a locale with country "US" appends "_us". Countries without their own resource are covered
    // by the "_row" key on the next line.
    val key = "start_disclaimer_supported_car_content${brand.suffix}${getLocaleSuffix(locale)}"
    val defaultKey = "start_disclaimer_supported_car_content${brand.suffix}_row"
    // getIdentifier returns 0 when no string resource of that name exists in the package, so 0 is
    // the not-found marker checked below.
    var value = context.resources.getIdentifier(key, "string", context.packageName)
    // Fall back to default resource ID created without country/language if no matching resource ID is found.
    if (value == 0) {
        value = context.resources.getIdentifier(defaultKey, "string", context.packageName)
    }

    // If both lookups fail, the function throws rather than returning an empty string.
    if (value != 0) {
        return context.getString(value)
    }
    // The message names the fallback key because it is the last key tried.
    throw Exception("Could not find string with key $defaultKey")
}

/**
 * Get the correct string with the emailaddress of customer service/contact for a locale
 */
private fun getContactEmailId(brand: Brand, locale: Locale) =
        when (brand) {
            // BMW and BMW M share one address and BMW i has its own. Only MINI distinguishes the
            // United States from all other countries.
            Brand.BMW, Brand.BMWM -> R.string.customer_service_email_bmw
            Brand.BMWi -> R.string.customer_service_email_bmw_i
            Brand.MINI -> {
                when (fromLocale(locale)) {
                    UNITED_STATES -> R.string.customer_service_email_mini_us
                    else -> R.string.customer_service_email_mini
                }
            }
        }


/**
 * Get the wrong brand message. Usually used in the popup if user chose the wrong brand
 */
fun getWrongBrandMessage(context: Context, brand: Brand) =
        context.getString(R.string.popup_wrong_brand_main_content, getBrandName(context, brand), getAppName(context, brand))

/**
 * Get a string with 1 placeholder that is replaced by the brand name
 */
fun getStringWithBrandName(context: Context, stringId: Int) = context.getString(stringId, getBrandName(context))

/**
 * Get a string with 1 placeholder that is replaced by the app name
 */
fun Context.getStringWithAppName(stringId: Int) = getString(stringId, getAppName(this))

/**
 * Get a string with 2 placeholders
 * The first is replaced by the brand name, the second by the app name
 */

fun getStringWithAppNames(context: Context, stringId: Int) = context.getString(stringId, getBrandName(context), getAppName(context))

/**
 * Get a string with 1 placeholders
 * The placeholder will be replaced by the brand's liability title
 */

fun getStringWithBrandTitle(context: Context, stringId: Int) = context.getString(stringId, getLiabilityBrandTitle(context))

/**
 * Returns a list of string ids of the demo vins depending on the brand and locale.
 * For the BMW brands the list contains the BMW, BMW i and BMW M demo vins.
 */
fun getDemoVinIds(brand: Brand = BuildConfig.CURRENT_BRAND, locale: Locale = Locale.getDefault()): List<Int> {
    // The three BMW-family brands return the same list, always ordered BMW, BMW i, BMW M, so an
    // index means the same model line whichever of them is passed. MINI returns a single-element
    // list. Seven countries have their own ids and the rest use "_row"; for example, BMWM with a
    // locale mapped to JAPAN yields the three "_jp" ids.
    return when (brand) {
        BMW, Brand.BMWi, Brand.BMWM -> {
            when (fromLocale(locale)) {
                UNITED_STATES -> listOf(R.string.demo_vin_bmw_us, R.string.demo_vin_bmw_i_us, R.string.demo_vin_bmw_m_us)
                UNITED_KINGDOM -> listOf(R.string.demo_vin_bmw_gb, R.string.demo_vin_bmw_i_gb, R.string.demo_vin_bmw_m_gb)
                JAPAN -> listOf(R.string.demo_vin_bmw_jp, R.string.demo_vin_bmw_i_jp, R.string.demo_vin_bmw_m_jp)
                KOREA -> listOf(R.string.demo_vin_bmw_kr, R.string.demo_vin_bmw_i_kr, R.string.demo_vin_bmw_m_kr)
                CHINA -> listOf(R.string.demo_vin_bmw_cn, R.string.demo_vin_bmw_i_cn, R.string.demo_vin_bmw_m_cn)
                TAIWAN -> listOf(R.string.demo_vin_bmw_tw, R.string.demo_vin_bmw_i_tw, R.string.demo_vin_bmw_m_tw)
                CANADA -> listOf(R.string.demo_vin_bmw_ca, R.string.demo_vin_bmw_i_ca, R.string.demo_vin_bmw_m_ca)
                else -> listOf(R.string.demo_vin_bmw_row, R.string.demo_vin_bmw_i_row, R.string.demo_vin_bmw_m_row)
            }
        }
        Brand.MINI -> {
            when (fromLocale(locale)) {
                UNITED_STATES -> listOf(R.string.demo_vin_mini_us)
                UNITED_KINGDOM -> listOf(R.string.demo_vin_mini_gb)
                JAPAN -> listOf(R.string.demo_vin_mini_jp)
                KOREA -> listOf(R.string.demo_vin_mini_kr)
                CHINA -> listOf(R.string.demo_vin_mini_cn)
                TAIWAN -> listOf(R.string.demo_vin_mini_tw)
                CANADA -> listOf(R.string.demo_vin_mini_ca)
                else -> listOf(R.string.demo_vin_mini_row)
            }
        }
    }
}

/**
 * Returns the string id of the demo vin depending on the brand and locale
 */
fun getDemoVinId(brand: Brand = BuildConfig.CURRENT_BRAND, locale: Locale = Locale.getDefault()): Int {
    // Unlike getDemoVinIds, each brand gets only its own id, using the same seven countries plus
    // "_row". As a result, getDemoVinId(BMWi, locale) equals the second entry of
    // getDemoVinIds(BMWi, locale) for every locale, and BMW and BMWM match the first and third
    // entries.
    return when (brand) {
        BMW -> {
            when (fromLocale(locale)) {
                UNITED_STATES -> R.string.demo_vin_bmw_us
                UNITED_KINGDOM -> R.string.demo_vin_bmw_gb
                JAPAN -> R.string.demo_vin_bmw_jp
                KOREA -> R.string.demo_vin_bmw_kr
                CHINA -> R.string.demo_vin_bmw_cn
                TAIWAN -> R.string.demo_vin_bmw_tw
                CANADA -> R.string.demo_vin_bmw_ca
                else -> R.string.demo_vin_bmw_row
            }
        }
        Brand.BMWi -> {
            when (fromLocale(locale)) {
                UNITED_STATES -> R.string.demo_vin_bmw_i_us
                UNITED_KINGDOM -> R.string.demo_vin_bmw_i_gb
                JAPAN -> R.string.demo_vin_bmw_i_jp
                KOREA -> R.string.demo_vin_bmw_i_kr
                CHINA -> R.string.demo_vin_bmw_i_cn
                TAIWAN -> R.string.demo_vin_bmw_i_tw
                CANADA -> R.string.demo_vin_bmw_i_ca
                else -> R.string.demo_vin_bmw_i_row
            }
        }
        Brand.BMWM -> {
            when (fromLocale(locale)) {
                UNITED_STATES -> R.string.demo_vin_bmw_m_us
                UNITED_KINGDOM -> R.string.demo_vin_bmw_m_gb
                JAPAN -> R.string.demo_vin_bmw_m_jp
                KOREA -> R.string.demo_vin_bmw_m_kr
                CHINA -> R.string.demo_vin_bmw_m_cn
                TAIWAN -> R.string.demo_vin_bmw_m_tw
                CANADA -> R.string.demo_vin_bmw_m_ca
                else -> R.string.demo_vin_bmw_m_row
            }
        }
        Brand.MINI -> {
            when (fromLocale(locale)) {
                UNITED_STATES -> R.string.demo_vin_mini_us
                UNITED_KINGDOM -> R.string.demo_vin_mini_gb
                JAPAN -> R.string.demo_vin_mini_jp
                KOREA -> R.string.demo_vin_mini_kr
                CHINA -> R.string.demo_vin_mini_cn
                TAIWAN -> R.string.demo_vin_mini_tw
                CANADA -> R.string.demo_vin_mini_ca
                else -> R.string.demo_vin_mini_row
            }
        }
    }
}

/**
 * Returns the id of the imprint content for the country of the locale
 */
fun getImprintContentId(brand: Brand = BuildConfig.CURRENT_BRAND, locale: Locale = Locale.getDefault()): Int {
    // The country is checked first, and the brand only matters for Canada, where MINI has its own
    // imprint text. The United States and China each use one text for every brand.
    return when (fromLocale(locale)) {
        UNITED_STATES -> R.string.main_info_disclaimer_imprint_content_us
        CANADA -> if (brand == Brand.MINI) R.string.main_info_disclaimer_imprint_content_mini_ca
        else R.string.main_info_disclaimer_imprint_content_ca
        CHINA -> R.string.main_info_disclaimer_imprint_content_cn
        else -> R.string.main_info_disclaimer_imprint_content_row
    }
}

/**
 * Get the country specific company name for a brand and locale
 */
fun getLegalEntity(context: Context, brand: Brand = BuildConfig.CURRENT_BRAND, locale: Locale = Locale.getDefault()): String {
    // The id comes from getLegalEntityId; countries it does not list fall back to the generic
    // company string.
    return context.getString(getLegalEntityId(brand, locale))
}

/**
 * The BMW i branch selects the same ids as BMW and BMW M. MINI differs only for the United States
 * and Canada, and China uses one company string for every brand.
 */
private fun getLegalEntityId(brand: Brand, locale: Locale) =
        when (brand) {
            Brand.BMW, Brand.BMWM -> {
                val country = fromLocale(locale)
                when (country) {
                    UNITED_STATES -> R.string.country_specific_company_bmw_us
                    CHINA -> R.string.country_specific_company_cn
                    CANADA -> R.string.country_specific_company_bmw_ca
                    else -> R.string.country_specific_company
                }
            }
            Brand.BMWi -> {
                val country = fromLocale(locale)
                when (country) {
                    UNITED_STATES -> R.string.country_specific_company_bmw_us
                    CHINA -> R.string.country_specific_company_cn
                    CANADA -> R.string.country_specific_company_bmw_ca
                    else -> R.string.country_specific_company
                }
            }
            Brand.MINI -> {
                val country = fromLocale(locale)
                when (country) {
                    UNITED_STATES -> R.string.country_specific_company_mini_us
                    CHINA -> R.string.country_specific_company_cn
                    CANADA -> R.string.country_specific_company_mini_ca
                    else -> R.string.country_specific_company
                }
            }
        }

/**
 * Get the brand name
 */
fun getBrandName(context: Context, brand: Brand = BuildConfig.CURRENT_BRAND) = context.getString(getBrandNameId(brand))

/**
 * Get the liability name to be used as String.format param in disclaimers
 */
fun getLiabilityBrandTitle(context: Context, brand: Brand = BuildConfig.CURRENT_BRAND) = context.getString(getLiabilityBrandTitleId(brand))

/**
 * Returns the brand disclaimer link in case of US
 */

fun getFtcLink(context: Context, brand: Brand = BuildConfig.CURRENT_BRAND, locale: Locale = Locale.getDefault()): String {
    // A 0 id means there is no link for that brand and country; getFtcLinkId is non-zero only for
    // the United States. The 0 is turned into an empty string instead of being passed to
    // getString.
    val ftcLinkId = getFtcLinkId(brand, locale)
    return if (ftcLinkId == 0) {
        ""
    } else {
        context.getString(ftcLinkId)
    }
}

/**
 * Returns the brand disclaimer link caption in case of US
 */

fun getFtcLinkCaption(context: Context, brand: Brand = BuildConfig.CURRENT_BRAND, locale: Locale = Locale.getDefault()): String {

    // Follows the same 0-to-empty-string rule as getFtcLink. The caption and the link are
    // non-empty for exactly the same brand and country pairs.
    val ftcLinkIdCaption = getFtcLinkCaptionId(brand, locale)

    return if (ftcLinkIdCaption == 0) {
        ""
    } else {
        context.getString(ftcLinkIdCaption)
    }
}

/**
 * Returns the url of the additional videos, or an empty string if there is none for the brand
 */
fun getAdditionalVideosUrl(context: Context, brand: Brand = BuildConfig.CURRENT_BRAND, locale: Locale = Locale.getDefault()): String {
    // Only BMW and BMW M have a videos URL, so BMW i and MINI always get an empty string, whatever
    // the locale.
    val additionalVideosUrlId = getAdditionalVideosUrlId(brand, locale)
    return if (additionalVideosUrlId == 0) {
        ""
    } else {
        context.getString(additionalVideosUrlId)
    }
}

/**
 * Get the string with the id of the name that will be shown in the about the liability disclaimer
 */
private fun getLiabilityBrandTitleId(brand: Brand) =
        when (brand) {
            // BMW M reuses the BMW liability title, so only BMW i and MINI have titles of their
            // own.
            Brand.BMW -> R.string.liability_brand_title_bmw
            Brand.BMWi -> R.string.liability_brand_title_bmw_i
            Brand.MINI -> R.string.liability_brand_title_mini
            Brand.BMWM -> R.string.liability_brand_title_bmw
        }

/**
 * Get the id of the app name depending on brand and country
 */
private fun getAppNameId(brand: Brand, locale: Locale) =
        when (brand) {
            // For BMW and BMW M only China changes the app name, while MINI also has United States
            // and Canada names. The result feeds getAppName, which the disclaimer, wrong-brand and
            // placeholder helpers format into their texts.
            Brand.BMW, Brand.BMWM -> {
                val country = fromLocale(locale)
                when (country) {
                    CHINA -> R.string.app_name_bmw_cn
                    else -> R.string.app_name_bmw_row
                }
            }
            Brand.BMWi -> {
                val country = fromLocale(locale)
                when (country) {
                    CHINA -> R.string.app_name_bmw_i_cn
                    else -> R.string.app_name_bmw_i_row
                }
            }
            Brand.MINI -> {
                val country = fromLocale(locale)
                when (country) {
                    UNITED_STATES -> R.string.app_name_mini_us
                    CANADA -> R.string.app_name_mini_ca
                    CHINA -> R.string.app_name_mini_cn
                    else -> R.string.app_name_mini_row
                }
            }
        }

/**
 * Returns the id for the brand title
 */
private fun getBrandNameId(brand: Brand) =
        when (brand) {
            // All BMW-family brands share the BMW brand title, so the brand-name placeholder reads
            // the same for BMW, BMW i and BMW M.
            Brand.BMW, Brand.BMWi, Brand.BMWM -> R.string.brand_title_bmw
            Brand.MINI -> R.string.brand_title_mini
        }

/**
 * Checks if the given vin is one of the BMW or MINI demo vins
 */

fun isDemoVin(context: Context, vin: String): Boolean =
        getDemoVinIds(BMW).map { context.getString(it) }.contains(vin) || getDemoVinIds(MINI).map { context.getString(it) }.contains(vin)

/**
 * Returns the disclaimer link id in case of US, 0 otherwise
 */
private fun getFtcLinkId(brand: Brand, locale: Locale): Int {

    // For every brand, a non-US country returns 0, which getFtcLink turns into an empty string.
    val country = fromLocale(locale)

    return when (brand) {
        Brand.BMW, Brand.BMWi, Brand.BMWM ->
            when (country) {
                UNITED_STATES -> R.string.start_disclaimer_FTC_link_bmw_us
                else -> 0
            }

        Brand.MINI -> {
            when (country) {
                UNITED_STATES -> R.string.start_disclaimer_FTC_link_mini_us
                else -> 0
            }
        }
    }
}

/**
 * Returns the disclaimer link caption id in case of US, 0 otherwise
 */
private fun getFtcLinkCaptionId(brand: Brand, locale: Locale): Int {
    // Mirrors getFtcLinkId: the caption id is non-zero only for the United States, with one id for
    // the BMW brands and one for MINI.
    val country = fromLocale(locale)
    return when (brand) {
        Brand.BMW, Brand.BMWi, Brand.BMWM ->
            when (country) {
                UNITED_STATES -> R.string.start_disclaimer_FTC_link_caption_bmw_us
                else -> 0
            }

        Brand.MINI -> {
            when (country) {
                UNITED_STATES -> R.string.start_disclaimer_FTC_link_caption_mini_us
                else -> 0
            }
        }
    }
}

/**
 * The else branch returns 0 for BMW i and MINI. For BMW and BMW M, only China has a separate URL.
 */
private fun getAdditionalVideosUrlId(brand: Brand, locale: Locale): Int =
        when (brand) {
            Brand.BMW, Brand.BMWM -> {
                val country = fromLocale(locale)
                when (country) {
                    CHINA -> R.string.additional_videos_url_android_bmw_cn
                    else -> R.string.additional_videos_url_android_bmw
                }
            }
            else -> 0
        }

/**
 * Returns the lower case country of the locale prefixed with "_", used in resource keys
 */
private fun getLocaleSuffix(locale: Locale) = "_${locale.country.lowercase(Locale.getDefault())}"

/**
 * Kotlin picks this overload for a call with no arguments, because it prefers a candidate that
 * needs no default values. It forwards the build's brand and the current default locale.
 */
fun getDemoVinId(): Int {
    return getDemoVinId(BuildConfig.CURRENT_BRAND, Locale.getDefault())
}

/**
 * Fixes only the locale; for example, getDemoVinId(Brand.MINI) on a device whose locale maps to
 * CANADA returns the MINI "_ca" id.
 */
fun getDemoVinId(brand: Brand): Int {
    return getDemoVinId(brand, Locale.getDefault())
}

/**
 * This and the other explicit single-argument overloads below forward BuildConfig.CURRENT_BRAND
 * and Locale.getDefault(), read at call time, to the full variant.
 */
fun getAppName(context: Context): String = getAppName(context, BuildConfig.CURRENT_BRAND, Locale.getDefault())

fun getBrandName(context: Context): String = getBrandName(context, BuildConfig.CURRENT_BRAND)

fun getCustomerServiceEmail(context: Context): String = getCustomerServiceEmail(context, BuildConfig.CURRENT_BRAND, Locale.getDefault())

fun getDemoVinIds(): List<Int> = getDemoVinIds(BuildConfig.CURRENT_BRAND, Locale.getDefault())

/**
 * Returns resource ids, not VIN strings, so each has to be resolved with getString before
 * comparing against a VIN.
 */
fun getDemoVins(): List<Int> = getDemoVinIds()


fun getImprintContentId(): Int = getImprintContentId(BuildConfig.CURRENT_BRAND, Locale.getDefault())

fun getDisclaimerContent(context: Context): String = getDisclaimerContent(context, BuildConfig.CURRENT_BRAND, Locale.getDefault())

fun getFtcLink(context: Context): String {
    return getFtcLink(context, BuildConfig.CURRENT_BRAND, Locale.getDefault())
}

fun getFtcLinkCaption(context: Context): String {
    return getFtcLinkCaption(context, BuildConfig.CURRENT_BRAND, Locale.getDefault())
}

fun getAdditionalVideosUrl(context: Context): String = getAdditionalVideosUrl(context, BuildConfig.CURRENT_BRAND, Locale.getDefault())

/**
 * The full getImprintEmail takes the locale before the brand, unlike the brand-then-locale order
 * of the other getters, so the arguments here follow that order.
 */
fun getImprintEmail(context: Context) = getImprintEmail(context, Locale.getDefault(), BuildConfig.CURRENT_BRAND)

fun getImprintHours(context: Context) = getImprintHours(context, Locale.getDefault())

fun getImprintTelephone(context: Context) = getImprintTelephone(context, Locale.getDefault())

fun getLegalEntity(context: Context) = getLegalEntity(context, BuildConfig.CURRENT_BRAND, Locale.getDefault())

fun getLiabilityBrandTitle(context: Context): String = getLiabilityBrandTitle(context, BuildConfig.CURRENT_BRAND)

fun getSupportedCarContent(context: Context): String = getSupportedCarContent(context, BuildConfig.CURRENT_BRAND, Locale.getDefault())

/**
 * Uses fromCountryCode on the locale's raw country code rather than fromLocale, then asks that
 * country for the brand's support email.
 */
fun getCountryBrandInfo(): String = getCountryBrandInfo(BuildConfig.CURRENT_BRAND, Locale.getDefault())

/**
 * Returns case specific info needed on some parts of the app
 */
fun getCountryBrandInfo(brand: Brand = BuildConfig.CURRENT_BRAND, locale: Locale = Locale.getDefault()): String = fromCountryCode(locale.country).getSupportEmail(brand)

/**
 * Only four countries have their own hours; every other country, including the United States, uses
 * the default string. The brand plays no part here.
 */
fun getImprintHours(context: Context, locale: Locale = Locale.getDefault()): String =
        when (fromLocale(locale)) {
            GERMANY -> context.getString(R.string.imprint_hours_de)
            ITALY -> context.getString(R.string.imprint_hours_it)
            RUSSIA -> context.getString(R.string.imprint_hours_ru)
            SOUTH_AFRICA -> context.getString(R.string.imprint_hours_za)
            else -> context.getString(R.string.imprint_hours_default)
        }

/**
 * Uses the same four-country split as getImprintHours, with no brand distinction.
 */
fun getImprintTelephone(context: Context, locale: Locale = Locale.getDefault()): String =
        when (fromLocale(locale)) {
            GERMANY -> context.getString(R.string.imprint_telephone_de)
            ITALY -> context.getString(R.string.imprint_telephone_it)
            RUSSIA -> context.getString(R.string.imprint_telephone_ru)
            SOUTH_AFRICA -> context.getString(R.string.imprint_telephone_za)
            else -> context.getString(R.string.imprint_telephone_default)
        }

/**
 * Germany and Italy have one address for all brands, while Russia and South Africa split MINI from
 * the BMW brands. For example, BMW M with a locale mapped to RUSSIA reaches the BMW Russian
 * address through the inner else branch.
 */
fun getImprintEmail(context: Context, locale: Locale = Locale.getDefault(), brand: Brand = BuildConfig.CURRENT_BRAND): String =
        when (fromLocale(locale)) {
            GERMANY -> context.getString(R.string.imprint_email_de)
            ITALY -> context.getString(R.string.imprint_email_it)
            RUSSIA -> when (brand) {
                MINI -> context.getString(R.string.imprint_email_mini_ru)
                else -> context.getString(R.string.imprint_email_bmw_ru)
            }
            SOUTH_AFRICA -> when (brand) {
                MINI -> context.getString(R.string.imprint_email_mini_za)
                else -> context.getString(R.string.imprint_email_bmw_za)
            }
            else -> context.getString(R.string.imprint_email_default)
        }
