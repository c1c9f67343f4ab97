package com.sysalio.driversguide.model.api.policies

import com.google.gson.annotations.SerializedName
import com.sysalio.driversguide.BuildConfig
import java.util.Locale

/**
 * The privacy-policy document of a country, as the policy server returns it: its version, whether
 * it applies, and its text blocks per language and brand.
 */
class PrivacyPolicy(
        @SerializedName("name")
        val name: String? = null,
        @SerializedName("majorVersion")
        val majorVersion: Int = 0,
        @SerializedName("minorVersion")
        val minorVersion: Int = 0,
        @SerializedName("policyIsRelevant")
        val policyIsRelevant: Boolean = false,
        @SerializedName("textBlocks")
        val textBlocks: List<TextBlock>? = null
) {

    /**
     * The block for the device's language and the app's brand, else the first one.
     */
    fun currentLanguageAndBrandTextBlock(): TextBlock? {
        val language = Locale.getDefault().language
        val brand = BuildConfig.CURRENT_BRAND.code
        return textBlocks?.firstOrNull {
            it.language.equals(language, true) && (it.brand == null || it.brand.name.equals(brand, true))
        } ?: textBlocks?.firstOrNull()
    }

    /**
     * The policy's text to read, from the block for the device's language and the app's brand.
     */
    fun policyBodyText(): String? = currentLanguageAndBrandTextBlock()?.text

    /**
     * The policy's text in one language for one brand (or all brands), with what the user consents
     * to.
     */
    class TextBlock(
            @SerializedName("language")
            val language: String? = null,
            @SerializedName("brand")
            val brand: Named? = null,
            @SerializedName("text")
            val text: String? = null,
            @SerializedName("usageDefinitions")
            val usageDefinitions: List<UsageDefinition>? = null
    )

    /**
     * The legal entities that ask for consent, for which purposes and usages.
     */
    class UsageDefinition(
            @SerializedName("legalEntities")
            val legalEntities: List<Named>? = null,
            @SerializedName("purposes")
            val purposes: List<RatedPurpose> = emptyList(),
            @SerializedName("usages")
            val usages: List<RatedUsage> = emptyList()
    )

    class RatedPurpose(
            @SerializedName("purpose")
            val purpose: Named = Named()
    )

    class RatedUsage(
            @SerializedName("usage")
            val usage: Named = Named()
    )

    /**
     * A brand, legal entity, purpose or usage, known by its name.
     */
    class Named(
            @SerializedName("name")
            val name: String? = null
    )
}
