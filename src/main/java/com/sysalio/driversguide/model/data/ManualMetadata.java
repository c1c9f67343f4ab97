/*
 * Holds descriptive data for one manual as a serializable value: codes, URLs, title, brand code,
 * image URL, a localization match and PDF metadata. ManualMetadataBuilder fills five of these
 * fields and passes them through the private constructor. The public setters cover all of the
 * fields. LocalizationMatch ranks match levels from NONE up to LOCALE_EXACT.
 */
package com.sysalio.driversguide.model.data;

import java.io.Serializable;
import java.util.List;

public class ManualMetadata implements Serializable {

    @SuppressWarnings("WeakerAccess")
    public enum LocalizationMatch {
        NONE(0), DEVICE_EN(1), ALTERNATE_LANGUAGE(2), DEVICE_LANGUAGE(3), LOCALE_EXACT(4);

        /**
         * Ranks rise in declaration order from 0 to 4, so comparing by rank agrees with the enum
         * order.
         */
        private int rank;

        LocalizationMatch(int rank) {
            this.rank = rank;
        }

        /**
         * Strict comparison: DEVICE_EN.isLowerThan(DEVICE_LANGUAGE) is true because 1 < 3. Equal
         * levels give false, and a null argument throws NullPointerException.
         */
        public boolean isLowerThan(LocalizationMatch other) {
            return rank < other.rank;
        }
    }

    /**
     * The brand is kept as the raw string code; no Brand lookup happens here.
     */
    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    /**
     * Has no setter for brand, imageUrl, localizationMatch or pdfs. A built instance always has those
     * four as null until the public setters are called.
     */
    public static class ManualMetadataBuilder {

        private String codeModel;
        private String contentUrl;
        private String graphicsUrl;
        private String integrationLevel;
        private String title;
        private LocalizationMatch localizationMatch;
        private List<PdfMetadata> pdfs;

        public ManualMetadataBuilder setCodeModel(String codeModel) {
            this.codeModel = codeModel;
            return this;
        }

        public ManualMetadataBuilder setContentUrl(String contentUrl) {
            this.contentUrl = contentUrl;
            return this;
        }

        public ManualMetadataBuilder setGraphicsUrl(String graphicsUrl) {
            this.graphicsUrl = graphicsUrl;
            return this;
        }

        public ManualMetadataBuilder setIntegrationLevel(String integrationLevel) {
            this.integrationLevel = integrationLevel;
            return this;
        }

        public ManualMetadataBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * Each call creates a new instance from the current builder fields and does not reset
         * them.
         */
        public ManualMetadata build() {
            return new ManualMetadata(codeModel, contentUrl, graphicsUrl, integrationLevel, title,
                    localizationMatch, pdfs);
        }
    }

    /**
     * Every field starts null; the no-argument constructor sets nothing.
     */
    private String brand;
    private String codeModel;
    private String contentUrl;
    private String imageUrl;
    private String graphicsUrl;
    private String integrationLevel;
    private String title;
    private LocalizationMatch localizationMatch;
    private List<PdfMetadata> pdfs;

    public void setCodeModel(String codeModel) {
        this.codeModel = codeModel;
    }

    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setGraphicsUrl(String graphicsUrl) {
        this.graphicsUrl = graphicsUrl;
    }

    public void setIntegrationLevel(String integrationLevel) {
        this.integrationLevel = integrationLevel;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setLocalizationMatch(LocalizationMatch localizationMatch) {
        this.localizationMatch = localizationMatch;
    }

    /**
     * Stores the list reference, so later changes to the caller's list show through getPdfs.
     */
    public void setPdfs(List<PdfMetadata> pdfs) {
        this.pdfs = pdfs;
    }

    public ManualMetadata() {
    }

    public String getCodeModel() {
        return codeModel;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getGraphicsUrl() {
        return graphicsUrl;
    }

    public String getIntegrationLevel() {
        return integrationLevel;
    }

    /**
     * Can return null, which isLowerThan cannot take as its argument.
     */
    public LocalizationMatch getLocalizationMatch() {
        return localizationMatch;
    }

    public List<PdfMetadata> getPdfs() {
        return pdfs;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Leaves out brand, imageUrl, integrationLevel and title. The "m" prefixes in the output do not
     * match the field names.
     */
    @Override
    public String toString() {
        return "ManualMetadata{" +
                "mCodeModel='" + codeModel + '\'' +
                ", mContentUrl='" + contentUrl + '\'' +
                ", mGraphicsUrl='" + graphicsUrl + '\'' +
                ", mLocalizationMatch=" + localizationMatch +
                ", mPdfs=" + pdfs +
                '}';
    }

    /**
     * Stores the given references as they are, so the pdfs list is shared with the caller, not
     * copied.
     */
    private ManualMetadata(String codeModel, String contentUrl, String graphicsUrl,
                           String integrationLevel, String title,
                           LocalizationMatch localizationMatch, List<PdfMetadata> pdfs) {
        this.codeModel = codeModel;
        this.contentUrl = contentUrl;
        this.graphicsUrl = graphicsUrl;
        this.integrationLevel = integrationLevel;
        this.title = title;
        this.localizationMatch = localizationMatch;
        this.pdfs = pdfs;
    }
}
