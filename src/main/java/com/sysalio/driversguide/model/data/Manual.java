/*
 * Stores one vehicle manual as a database row keyed by VIN, with eagerly loaded collections of
 * configs, links, sub-entries, picture-search entries, animations, indexes and PDF metadata.
 * ManualBuilder assembles a new manual from setter values, links each PDF row back to it and sets
 * the brand. The list getters replace a stored collection that is not a List with an ArrayList on
 * first call, so later add calls work on that list. The image helpers (car image, cover, exterior
 * and interior views) read files under the cache directory that FileUtils resolves from the VIN.
 */
package com.sysalio.driversguide.model.data;

import android.content.Context;
import android.util.SparseArray;

import androidx.annotation.Nullable;

import com.sysalio.driversguide.util.BrandStringsKt;
import com.sysalio.driversguide.util.CodeModelUtils;
import com.sysalio.driversguide.util.FileUtils;
import com.bmwi.driversguide.china.R;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import timber.log.Timber;

import org.joda.time.DateTime;

@SuppressWarnings({"WeakerAccess", "ArrayInsideLoopInstantiation"})
@DatabaseTable
public class Manual implements Serializable {

    // Builder fields hold raw values until build. The brand string is converted to a Brand at once
    // via Brand.fromCode, so an unknown code leaves it null.
    public static class ManualBuilder {
        private String vin;
        private String codeModel;
        private String contentUrl;
        private String graphicUrl;
        private String tbid;
        private Brand brand;
        private String integrationLevel;
        private List<PdfMetadata> pdfLinks;
        private DateTime creationDate;

        public ManualBuilder setCreationDate(DateTime creationDate) {
            this.creationDate = creationDate;
            return this;
        }

        public ManualBuilder setCodeModel(String codeModel) {
            this.codeModel = codeModel;
            return this;
        }

        public ManualBuilder setContentUrl(String contentUrl) {
            this.contentUrl = contentUrl;
            return this;
        }

        public ManualBuilder setGraphicUrl(String graphicUrl) {
            this.graphicUrl = graphicUrl;
            return this;
        }

        public ManualBuilder setIntegrationLevel(String integrationLevel) {
            this.integrationLevel = integrationLevel;
            return this;
        }

        public ManualBuilder setTbid(String tbid) {
            this.tbid = tbid;
            return this;
        }

        public ManualBuilder setVin(String vin) {
            this.vin = vin;
            return this;
        }

        public ManualBuilder setPdfLinks(List<PdfMetadata> pdfLinks) {
            this.pdfLinks = pdfLinks;
            return this;
        }

        public ManualBuilder setBrand(String brand) {
            this.brand = Brand.fromCode(brand);
            return this;
        }

        /**
         * Each PDF entry gets this manual as its back-reference before the list is attached, so
         * the child rows point to their parent. pdfLinks must be set before build is called; an
         * empty list is accepted.
         */
        public Manual build(){
            Manual manual = new Manual(vin, codeModel, contentUrl, graphicUrl, tbid, integrationLevel, creationDate);
            for (PdfMetadata pdfLink : pdfLinks) {
                pdfLink.setManual(manual);
            }
            manual.setPdfLinks(pdfLinks);
            // Replaces the BMW set by the private constructor with the builder's brand. That brand
            // is null when setBrand was never called or when the code matched no Brand.
            manual.setBrand(brand);
            return manual;
        }
    }

    // The VIN is the primary key. It also names the cache directory that every file helper below
    // reads from.
    @DatabaseField(id = true) private String mVin;
    @DatabaseField private DateTime mCreationDate;
    @DatabaseField private String mCodeModel;
    @DatabaseField private String mTbid;
    @DatabaseField private String mContentUrl;
    @DatabaseField private String mIntegrationLevel;
    @DatabaseField private String mGraphicUrl;

    @DatabaseField private Brand mBrand;

    // Eager foreign collections are loaded together with the row. The ArrayList defaults give
    // manuals created in code empty collections before any load.
    @ForeignCollectionField(eager = true) private Collection<ManualConfig> mConfigs = new ArrayList<>();
    @ForeignCollectionField(eager = true) private Collection<ManualLink> mLinks = new ArrayList<>();
    // Sub-entries are matched through the entries' mTopLevelManual field, not a default foreign
    // field.
    @ForeignCollectionField(eager = true, foreignFieldName = "mTopLevelManual") private Collection<ManualEntry> mSubEntries = new ArrayList<>();
    @ForeignCollectionField(eager = true) private Collection<PictureSearchEntry> mPictureSearchEntries = new ArrayList<>();
    @ForeignCollectionField(eager = true) private Collection<Animation> mAnimations = new ArrayList<>();
    @ForeignCollectionField(eager = true) private Collection<IndexEntry> mIndexes = new ArrayList<>();
    @ForeignCollectionField(eager = true)private Collection<PdfMetadata>mPdfLinks = new ArrayList<>();

    @DatabaseField private @Nullable String mDescriptionText;
    @DatabaseField private @Nullable String mImageCarPath;
    @DatabaseField private @Nullable String mWwwMapPath;
    @DatabaseField private @Nullable String mWwwTocPath;
    @DatabaseField private @Nullable String mWwwIndexPath;
    @DatabaseField private @Nullable String mValidityPath;

    @DatabaseField
    private DateTime mLastUpdate;

    @DatabaseField
    private boolean mLoaded;
    @DatabaseField
    private boolean mAnimationDownloaded;

    public Manual(){

    }

    private Manual(String vin, String codeModel, String contentUrl, String graphicUrl, String tbid,
        String integrationLevel, DateTime creationDate) {
        this();
        mVin = vin;
        mCodeModel = codeModel;
        mContentUrl = contentUrl;
        mGraphicUrl = graphicUrl;
        mTbid = tbid;
        mIntegrationLevel = integrationLevel;
        mCreationDate = creationDate;
        mBrand = Brand.BMW;

    }

    public void setBrand(Brand brand) {
        mBrand = brand;
    }

    public Brand getBrand() {
        return mBrand;
    }

    public String getCodeModel() {
        return mCodeModel;
    }

    public void setImageCarPath(@Nullable String imagePath) {
        mImageCarPath = imagePath;
    }

    public String getContentUrl() {
        return mContentUrl;
    }

    public DateTime getCreationDate() {
        return mCreationDate;
    }

    public @Nullable String getDescriptionText() {
        return mDescriptionText;
    }

    public @Nullable String getImageCarPath() {
        return mImageCarPath;
    }

    // When the stored collection is not a List, it is replaced by an ArrayList copy. The returned
    // list and later addIndex calls then share that copy. The same pattern backs getLinks,
    // getPictureSearchEntries, getSubEntries, getAnimations and getConfigs.
    public List<IndexEntry> getIndexes() {
        if (!(mIndexes instanceof List)) {
            mIndexes = new ArrayList<>(mIndexes);
        }
        return (List<IndexEntry>) mIndexes;
    }

    public String getIntegrationLevel() {
        return mIntegrationLevel;
    }

    public List<ManualLink> getLinks() {
        if (!(mLinks instanceof List)) {
            mLinks = new ArrayList<>(mLinks);
        }
        return (List<ManualLink>) mLinks;
    }

    // Unlike the other collection getters, this returns the stored collection as it is, with no
    // list conversion.
    public Collection<PdfMetadata> getPdfLinks(){
        return mPdfLinks;
    }

    public List<PictureSearchEntry> getPictureSearchEntries() {
        if (!(mPictureSearchEntries instanceof List)) {
            mPictureSearchEntries = new ArrayList<>(mPictureSearchEntries);
        }
        return (List<PictureSearchEntry>) mPictureSearchEntries;
    }

    public List<ManualEntry> getSubEntries() {
        if (!(mSubEntries instanceof List)) {
            mSubEntries = new ArrayList<>(mSubEntries);
        }
        return (List<ManualEntry>) mSubEntries;
    }

    public String getTbid() {
        return mTbid;
    }

    public String getVin() {
        return mVin;
    }

    public @Nullable String getWwwIndexPath() {
        return mWwwIndexPath;
    }

    public @Nullable String getWwwTocPath() {
        return mWwwTocPath;
    }

    public List<Animation> getAnimations() {
        if (!(mAnimations instanceof List)) {
            mAnimations = new ArrayList<>(mAnimations);
        }
        return (List<Animation>) mAnimations;
    }

    public void addSubEntries(List<ManualEntry> subEntries) {
        mSubEntries.addAll(subEntries);
    }

    public void setDescriptionText(@Nullable String descriptionText) {
        mDescriptionText = descriptionText;
    }

    public List<ManualConfig> getConfigs() {
        if (!(mConfigs instanceof List)) {
            mConfigs = new ArrayList<>(mConfigs);
        }
        return (List<ManualConfig>) mConfigs;
    }

    public void setValidityPath(@Nullable String validityPath) {
        mValidityPath = validityPath;
    }

    public void setWwwIndexPath(@Nullable String indexPath) {
        mWwwIndexPath = indexPath;
    }

    public void setWwwMapPath(@Nullable String mapPath) {
        mWwwMapPath = mapPath;
    }

    public void setWwwTocPath(@Nullable String tocPath) {
        mWwwTocPath = tocPath;
    }

    // Scans mConfigs in order and returns the value of the first config whose code equals the
    // argument. A null code or no match gives null.
    @Nullable
    public String getConfigValue(@Nullable String code) {
        //noinspection Duplicates
        if (code == null) {
            return null;
        }
        for (ManualConfig config : mConfigs) {
            if (code.equals(config.getCode())) {
                return config.getValue();
            }
        }
        return null;
    }

    public void setConfigs(List<ManualConfig> configs) {
        mConfigs = configs;
    }

    // The offline image counts as downloaded only when it exists and holds more than 100 bytes. A
    // file of 100 bytes or less reads as not downloaded.
    public boolean isDataDownloaded(Context context) {
        File file = FileUtils.getOfflineImageFile(FileUtils.getCacheDirectory(context, getVin()));
        return file.exists() && file.length() > 100;
    }

    // Returns the absolute path of the first file in the table-of-contents image folder that
    // FileUtils accepts as an image. The order is whatever File.listFiles gives, which is not
    // sorted. Returns null when the folder is absent or holds no image.
    public @Nullable String getCoverImagePath(Context context) {
        File cacheDirectory = FileUtils.getCacheDirectory(context, getVin());
        File tocImageDir = FileUtils.getTocImageDirectory(cacheDirectory);
        if (tocImageDir.exists() && tocImageDir.isDirectory()) {
            File[] files = tocImageDir.listFiles();
            for (File file : files) {
                if (FileUtils.isImageFile(file))
                    return file.getAbsolutePath();
            }
        }
        return null;
    }

    public void addLink(ManualLink link){
        mLinks.add(link);
    }

    // All candidate files are resolved first; the source is then chosen by a fixed precedence.
    public RequestCreator loadCarImage(Context context){
        File cacheDirectory = FileUtils.getCacheDirectory(context, getVin());
        File teasersFolder = FileUtils.getTeasersDirectory(cacheDirectory);
        File exteriorImageFile = FileUtils.getExteriorImageFile(cacheDirectory);
        File offlineImageFile = FileUtils.getOfflineImageFile(cacheDirectory);
        File imageFile;

        // With no image path on record, the default car picture is used, even if an offline or
        // exterior image exists.
        if(getImageCarPath() == null)
            return Picasso.get().load(R.drawable.default_car);

        imageFile = new File(teasersFolder, getImageCarPath());
        int carResource = CodeModelUtils.getCarImageResource(getCodeModel());

        // After that the order is: downloaded offline image, exterior image, bundled model image
        // for a demo VIN with a non-zero resource, teaser file, and finally the default car. For
        // example, a demo VIN with no offline or exterior file loads the bundled resource even if
        // the teaser file exists.
        if(isDataDownloaded(context)){
            return  Picasso.get().load(offlineImageFile);
        }
        else if(exteriorImageFile.exists()){
            return Picasso.get().load(exteriorImageFile);
        }
        else {
            if (BrandStringsKt.isDemoVin(context, getVin()) && carResource != 0)
                return Picasso.get().load(carResource);
            else {
                if (imageFile.exists())
                    return Picasso.get().load(imageFile);
                else
                    return Picasso.get().load(R.drawable.default_car);
            }

        }
    }

    public void addLinks(List<ManualLink> links){
        mLinks.addAll(links);
    }

    // Builds a map from frame number to absolute path over the exterior images folder. Each
    // image's name without extension is the key, so 12.jpg goes to key 12.
    public SparseArray<String> getExteriorImages(Context context){
        SparseArray<String> imagesSparseArray = new SparseArray<>();
        File cacheDirectory = FileUtils.getCacheDirectory(context, getVin());
        File hex360JpgImageFolder = FileUtils.getExteriorImagesDirectory(cacheDirectory);

        if(hex360JpgImageFolder.exists() && hex360JpgImageFolder.isDirectory()){
            File[] imageFiles = hex360JpgImageFolder.listFiles();
            for (File imageFile: imageFiles) {
                if(FileUtils.isImageFile(imageFile)){
                    String imageName = FileUtils.getNameWithoutExtension(imageFile);
                    try{
                        int nameAsNumber = Integer.parseInt(imageName);
                        imagesSparseArray.put(nameAsNumber, imageFile.getAbsolutePath());
                    }
                    catch (NumberFormatException e){
                        // A non-numeric name is logged and that file is skipped; the other images
                        // still load.
                        Timber.e(e, "All exterior images name must be a number.");
                    }
                }
            }
        }
        return imagesSparseArray;
    }

    /**
     * The image of the interior panorama: the file of the picture-search entry of the panoramic
     * view; null without such an entry.
     */
    public @Nullable String getInteriorImagePath(Context context) {
        // Only the first panoramic entry in list order is used. Its image path is resolved against
        // the illustration folder, not the teasers folder.
        for (PictureSearchEntry entry : getPictureSearchEntries()) {
            if (entry.isPanoramicView()) {
                File illustrations = FileUtils.getIllustrationDirectory(
                        FileUtils.getCacheDirectory(context, getVin()));
                return new File(illustrations, entry.getImagePath()).getAbsolutePath();
            }
        }
        return null;
    }

    // Counts only the files FileUtils treats as images in the exterior folder; other files do not
    // count.
    public boolean hasAllExteriorImages(Context context){
        File cacheDirectory = FileUtils.getCacheDirectory(context, getVin());
        File hex360JpgImageFolder = FileUtils.getExteriorImagesDirectory(cacheDirectory);

        if(hex360JpgImageFolder.exists() && hex360JpgImageFolder.isDirectory()){
            File[] imageFiles = hex360JpgImageFolder.listFiles();
            // Exactly 36 images pass the check. 35 or 37 images both give false, as does a missing
            // folder.
            int imagesCount=0;
            for (File imageFile: imageFiles) {
                if(FileUtils.isImageFile(imageFile)){
                    imagesCount++;
                }
            }
            // the exterior view is complete with 36 images
            return imagesCount == 36;
        }
        else {
            return false;
        }
    }


    // The add methods append to whatever collection the field holds: either the loaded collection
    // or the ArrayList copy left by a getter.
    public void addSubEntry(ManualEntry entry) {
        mSubEntries.add(entry);
    }

    public void addPictureSearchEntry(PictureSearchEntry entry){
        mPictureSearchEntries.add(entry);
    }

    public void addAnimation(Animation animation){
        mAnimations.add(animation);
    }

    public void addIndex(IndexEntry entry) {
        mIndexes.add(entry);
    }

    // Stores the given collection reference. build calls this after setting each entry's manual.
    public void setPdfLinks(Collection<PdfMetadata> pdfLinks) {
        mPdfLinks = pdfLinks;
    }

    // Same lookup as getConfigValue, but returns the matching config's label.
    @Nullable
    public String getConfigLabel(@Nullable String code) {
        //noinspection Duplicates
        if (code == null) {
            return null;
        }
        for (ManualConfig config : mConfigs) {
            if (code.equals(config.getCode())) {
                return config.getLabel();
            }
        }
        return null;
    }
}
