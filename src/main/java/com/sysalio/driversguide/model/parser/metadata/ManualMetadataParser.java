/*
 * Reads a manuals XML response through SAX callbacks and builds one ManualMetadata from it.
 * startDocument creates a fresh result, and startElement then routes each element. The manuals
 * root's status is checked, the vehicle element fills brand and model data, and each manual
 * element is scored against the device locale. Package elements are collected only for a manual
 * whose score changed, and endElement commits them. endDocument requires that a vehicle and at
 * least one manual were seen, then records the final locale score. parse drives the parser and
 * rethrows every MetadataException unchecked.
 */
package com.sysalio.driversguide.model.parser.metadata;

import com.sysalio.driversguide.data.parser.SaxParserProvider;
import com.sysalio.driversguide.model.data.Brand;
import com.sysalio.driversguide.model.data.ManualMetadata;
import com.sysalio.driversguide.model.data.ManualMetadata.LocalizationMatch;
import com.sysalio.driversguide.model.data.PdfMetadata;
import com.sysalio.driversguide.model.parser.metadata.MetadataException.ErrorCode;
import com.sysalio.driversguide.util.XmlUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ManualMetadataParser extends DefaultHandler {

    /**
     * Image kinds keyed by the type attribute of an image element; readImage acts only on MAIN.
     */
    private enum ImageType {
        MAIN("main"),
        PANORAMA("panorama"),
        SMART("smartview");

        public final String key;

        ImageType(String key) {
            this.key = key;
        }

        /**
         * Compares the key with each constant's key in turn; an unknown or null key gives null,
         * because equals(null) is false.
         */
        public static ImageType fromKey(final String key) {
            if (MAIN.key.equals(key)) {
                return MAIN;
            } else if (PANORAMA.key.equals(key)) {
                return PANORAMA;
            } else if (SMART.key.equals(key)) {
                return SMART;
            }
            return null;
        }
    }

    /**
     * The manual metadata after parsing.
     */
    private ManualMetadata manualMetadata;

    /**
     * True only between the start and end of a manual element whose locale changed the match
     * score; package elements outside that window are skipped.
     */
    private boolean inManual;

    /**
     * Set by every manual element, whether its locale wins or not; endDocument uses it to tell
     * that the response held at least one manual.
     */
    private boolean inManualsRoot;

    /**
     * Set once a vehicle element is read; endDocument fails without it.
     */
    private boolean inVehicle;

    /**
     * PDFs of the manual currently being read; they are copied into the result and cleared when
     * that manual ends.
     */
    private List<PdfMetadata> pdfs = new ArrayList<PdfMetadata>();

    private Brand brand;

    /**
     * When false, readVehicle stores the response brand without comparing it to the expected one.
     */
    private boolean checkBrand;

    private SaxParserProvider parserFactory;

    private String targetLocale;

    /**
     * Language part of targetLocale as returned by XmlUtils.getLanguage; matchLocale compares each
     * manual's language with it.
     */
    private String targetLanguage;

    // Quality of the best locale match found so far
    private LocalizationMatch localeMatch;

    /**
     * Content and graphic URLs of the manual being read. They are reset to null after each
     * committed manual, so one manual's URLs cannot carry over into the next.
     */
    private String contentUrl;

    private String graphicUrl;

    /**
     * c'tor.
     *
     * @param brand        the expected brand. Used to check for the validity of the response.
     * @param checkBrand   whether to check brand mismatch
     * @param deviceLocale the device locale used to select the best matching manual
     * @param parserFactory provides the SAX parser
     */
    public ManualMetadataParser(Brand brand, boolean checkBrand, String deviceLocale, SaxParserProvider parserFactory) {
        this.brand = brand;
        this.checkBrand = checkBrand;
        // deviceLocale must be non-null. It is upper-cased so matchLocale can compare it exactly
        // with the upper-cased locale attribute.
        this.targetLocale = deviceLocale.toUpperCase(Locale.ENGLISH);
        targetLanguage = XmlUtils.getLanguage(targetLocale);
        this.parserFactory = parserFactory;
    }

    /**
     * An exact code match is accepted first. A MINI expectation accepts any response code
     * containing MINI. A BMW, BMWi or BMWM expectation accepts any code containing BMW, provided
     * the expected code contains the same word. Anything else throws ERROR_BRAND_MISMATCH. The
     * exception carries the response brand when Brand.fromCode resolves it to one of those four
     * brands.
     */
    private void checkBrandMismatch(String brandCode) throws MetadataException {
        // Only the response code is upper-cased; the expected code is compared exactly as
        // Brand.getCode returns it.
        brandCode = brandCode.toUpperCase(Locale.ENGLISH);
        if (brand.getCode().equals(brandCode)) { return; }

        Brand xmlBrand = Brand.fromCode(brandCode);
        boolean sameBmwFamily = brand.getCode().contains("BMW") && brandCode.contains("BMW");
        boolean sameMiniFamily = brand.getCode().contains("MINI") && brandCode.contains("MINI");
        // A MINI accepts any MINI brand from the response
        if (brand == Brand.MINI && sameMiniFamily) {
            return;
        }
        if ((brand == Brand.BMW || brand == Brand.BMWi || brand == Brand.BMWM) && sameBmwFamily) {
            return;
        }
        MetadataException exception;
        if (xmlBrand == Brand.BMW) {
            exception = new MetadataException(ErrorCode.ERROR_BRAND_MISMATCH, "Wrong brand BMW");
            exception.setBrand(Brand.BMW);
        } else if (xmlBrand == Brand.BMWi) {
            exception = new MetadataException(ErrorCode.ERROR_BRAND_MISMATCH, "Wrong brand BMWi");
            exception.setBrand(Brand.BMWi);
        } else if (xmlBrand == Brand.BMWM) {
            exception = new MetadataException(ErrorCode.ERROR_BRAND_MISMATCH, "Wrong brand BMWM");
            exception.setBrand(Brand.BMWM);
        } else if (xmlBrand == Brand.MINI) {
            exception = new MetadataException(ErrorCode.ERROR_BRAND_MISMATCH, "Wrong brand MINI");
            exception.setBrand(Brand.MINI);
        } else {
            exception = new MetadataException(ErrorCode.ERROR_BRAND_MISMATCH, "Wrong brand, " +
                    "not supported");
        }

        throw exception;
    }

    /**
     * Marking inManualsRoot even when the locale loses lets endDocument tell an empty response
     * apart from one with no better-matching manual.
     */
    private void startManual(final Attributes attributes) throws MetadataException {
        inManualsRoot = true;
        if (matchLocale(attributes)) {
            inManual = true;
        }
    }

    /**
     * Stores the tbid title, or an empty string when it is absent, before judging status. It then
     * throws the matching MetadataException for every status except OK. ResponseStatus.fromCode
     * maps an unrecognised status string to VEHICLE_NOT_FOUND, so an unknown value also fails.
     */
    private void checkStatus(final Attributes attributes) throws MetadataException {
        int statusAttr = attributes.getIndex("status");
        String title = attributes.getValue("tbid");


        if (statusAttr < 0) { throw new MetadataException(ErrorCode.ERROR_XML_EXCEPTION,
                "No status attribute found in manuals root element"); }

        if (title == null) {
            title = "";
        }
        manualMetadata.setTitle(title);
        // The index check above guarantees the attribute exists, so this value is non-null.
        String status = attributes.getValue(statusAttr);

        // Either status OK or returns back to this with an exception.
        ResponseStatus respStatus = ResponseStatus.fromCode(status);
        switch (respStatus) {
        case VEHICLE_NOT_FOUND:
            throw new MetadataException(ErrorCode.ERROR_VEHICLE_NOT_FOUND);
        case WRONG_VIN_FORMAT:
            throw new MetadataException(ErrorCode.ERROR_WRONG_VIN_FORMAT);
        case MISSING_PARAMETER_VIN:
            throw new MetadataException(ErrorCode.ERROR_MISSING_PARAMETER_VIN);
        case MANUAL_NOT_FOUND:
            throw new MetadataException(ErrorCode.ERROR_MANUAL_NOT_FOUND);
        case SERVICE_NOT_AVAILABLE:
            throw new MetadataException(ErrorCode.ERROR_SERVICE_NOT_AVAILABLE);
        case UNSUPPORTED_INTERFACE_VERSION:
            throw new MetadataException(ErrorCode.ERROR_UNSUPPORTED_INTERFACE_VERSION);
        case OK:
        default:
            break;
        }
    }

    /**
     * type and url are required on every package, even on types that are then ignored. A pdf
     * package adds one entry to pdfs. content and graphic overwrite a single URL each, so the last
     * such package within one manual wins.
     */
    private void readPackage(final Attributes attributes) throws MetadataException {
        String pkgType = attributes.getValue("type");
        if (pkgType == null) { throw new MetadataException(ErrorCode.ERROR_XML_EXCEPTION,
                "package element missing type attribute"); }

        String url = attributes.getValue("url");
        if (url == null) { throw new MetadataException(ErrorCode.ERROR_XML_EXCEPTION,
                "package element missing url attribute"); }

        switch (pkgType) {
            case "pdf":
                // Collect PDF metadata
                PdfMetadata pdfMetadata = readPdf(attributes, url);
                pdfs.add(pdfMetadata);
                break;
            case "content":
                contentUrl = url;
                break;
            case "graphic":
                graphicUrl = url;
                break;
            default:
                break;
        }
    }

    /**
     * The local brand string shadows the brand field; the expected brand is used only inside
     * checkBrandMismatch. The metadata fields are set before the brand check, so they are already
     * filled when a mismatch is thrown.
     */
    private void readVehicle(final Attributes attributes) throws MetadataException {
        inVehicle = true;
        String brand = attributes.getValue("brand");

        String derivative = attributes.getValue("derivative");

        String integrationLevel = attributes.getValue("integrationLevel");

        if (brand == null) {
            throw new MetadataException(
                    ErrorCode.ERROR_XML_EXCEPTION,
                    "No brand attribute found in vehicle element");
        }

        if (derivative == null) { throw new MetadataException(ErrorCode.ERROR_XML_EXCEPTION,
                "No derivative (codeModel) attribute found in vehicle element"); }

        // A missing integrationLevel is stored as an empty string rather than null.
        if (integrationLevel == null) {integrationLevel = "";}

        manualMetadata.setCodeModel(derivative);
        manualMetadata.setBrand(brand);
        manualMetadata.setIntegrationLevel(integrationLevel);
        if (!checkBrand) { return; }
        checkBrandMismatch(brand);
    }

    /**
     * Parse technical metadata of a manual.
     *
     * @param src the XML source
     * @return the technical metadata for the manual
     * @throws MetadataException if something seems to be wrong with the input data.
     */
    public ManualMetadata parse(String src) {
        // MetadataException must be caught before the multi-catch. Because it is a SAXException,
        // it would otherwise be logged and rewrapped as ERROR_XML_EXCEPTION, losing its code and
        // brand. Both paths go through sneakyThrow because parse declares no checked exceptions.
        try {
            // parse the xml
            XmlUtils.parse(parserFactory.getParser(), this, src);
        } catch (MetadataException pe) {
            throw sneakyThrow(pe);
        } catch (IOException | SAXException | ParserConfigurationException e) {
            timber.log.Timber.e(e, "unexpected parser exception");
            throw sneakyThrow(new MetadataException(ErrorCode.ERROR_XML_EXCEPTION,
                    "Error parsing manual metadata xml", e));
        }
        // Reached only after endDocument has passed its checks, so a vehicle and at least one
        // manual were present.
        return manualMetadata;
    }

    @Override
    public void endDocument() throws SAXException {
        super.endDocument();
        // The vehicle check runs first, so a response lacking both elements reports the missing
        // vehicle.
        if (!inVehicle) { throw new MetadataException(ErrorCode.ERROR_XML_EXCEPTION,
                "Vehicle element was not found"); }
        if (!inManualsRoot) { throw new MetadataException(
                ErrorCode.ERROR_NO_MANUAL_FOUND, "No manual element found"); }

        // NONE here means that manual elements existed but none changed the score, so the result's
        // URLs and PDFs were never set.
        manualMetadata.setLocalizationMatch(localeMatch);
    }

    @Override
    public void endElement(final String uri, final String localName,
                           final String qName) throws SAXException {
        super.endElement(uri, localName, qName);

        // Committing on the end tag lets the packages nested in the manual be gathered first. A
        // later manual that changes the score repeats this and overwrites the values.
        switch (qName) {
        case "manual":
            if (inManual) {
                inManual = false;
                manualMetadata.setContentUrl(contentUrl);
                manualMetadata.setGraphicsUrl(graphicUrl);
                // A copy is stored because pdfs is cleared next and reused for the following
                // manual.
                manualMetadata.setPdfs(new ArrayList<>(pdfs));
                contentUrl = null;
                graphicUrl = null;
                pdfs.clear();
            }
            break;
        default:
            break;
        }
    }

    @Override
    public void startDocument() throws SAXException {
        super.startDocument();
        // Each document starts with a new result and a NONE score; matchLocale then raises the
        // score manual by manual.
        manualMetadata = new ManualMetadata();
        localeMatch = LocalizationMatch.NONE;
    }

    @Override
    public void startElement(final String uri, final String localName,
                             final String qName, final Attributes attributes) throws SAXException {
        super.startElement(uri, localName, qName, attributes);

        switch (qName) {
        case "manuals":
            checkStatus(attributes);
            break;
        case "vehicle":
            readVehicle(attributes);
            break;
        case "manual":
            startManual(attributes);
            break;
        case "package":
            // Packages are read only inside a manual whose locale changed the score; packages of
            // the other manuals are ignored.
            if (inManual) {
                readPackage(attributes);
            }
            break;
        case "image":
           // Images are read wherever they appear, not only inside a chosen manual, and each main
           // image replaces the previous one.
           readImage(attributes);
           break;
        default:
            break;
        }

    }

    /**
     * @param attributes containing the locale attribute
     * @return true if localization is changed to a better locale
     * @throws MetadataException if the locale attribute is missing
     */
    private boolean matchLocale(final Attributes attributes) throws MetadataException {
        // If already found exact locale match there is no point in
        // reading further
        LocalizationMatch oldLocaleMatch = this.localeMatch;

        if (localeMatch == LocalizationMatch.LOCALE_EXACT) { return false; }

        // Read the locale attribute
        final String locale = attributes.getValue("locale");

        if (locale == null) { throw new MetadataException(ErrorCode.ERROR_XML_EXCEPTION,
                "Locale attribute not found within manual element"); }

        // Extract the language from the locale attribute
        final String newLanguage = XmlUtils.getLanguage(locale.toUpperCase(Locale.ENGLISH));

        boolean isBetterLocalization = false;

        // hasLanguage is true while the score is still below DEVICE_LANGUAGE. It gates the ID/IN,
        // UK/RU and NB/NN/NO pairings so that they cannot replace a device-language match. Because
        // && binds tighter than ||, it does not gate a plain language match.
        boolean hasLanguage =
                this.localeMatch.isLowerThan(LocalizationMatch.DEVICE_LANGUAGE);

        // The order of the branches sets the priority: exact locale, then same language, then the
        // alternate-language pairings, then English only while the score is below DEVICE_EN.
        if (targetLocale.equals(locale.toUpperCase(Locale.ENGLISH))) {
            // exact locale match
            localeMatch = LocalizationMatch.LOCALE_EXACT;
        } else if (targetLanguage.equals(newLanguage) || newLanguage.equals("ID") && targetLanguage
                .equals("IN") && hasLanguage) {
            // same language as the device
            localeMatch = LocalizationMatch.DEVICE_LANGUAGE;
        } else if (targetLanguage.equals("UK") && newLanguage.equals("RU") && hasLanguage) {
            localeMatch = LocalizationMatch.ALTERNATE_LANGUAGE;
        } else if ((targetLanguage.equals("NB") || targetLanguage.equals("NN")) && newLanguage
                .equals("NO") && hasLanguage) {
            localeMatch = LocalizationMatch.ALTERNATE_LANGUAGE;
        } else if (newLanguage.equals("EN") &&
                this.localeMatch.isLowerThan(LocalizationMatch.DEVICE_EN)) {
            // fall back to English
            localeMatch = LocalizationMatch.DEVICE_EN;
        }
        // The result reports any change of score, not a comparison. Example: from a score below
        // DEVICE_EN, an English manual sets DEVICE_EN and returns true. A later manual in the
        // device language sets DEVICE_LANGUAGE and returns true. A second manual in that same
        // language leaves the score unchanged and returns false, so the earlier manual is kept.
        if (oldLocaleMatch != localeMatch) {
            isBetterLocalization = true;
        }
        return isBetterLocalization;
    }

    /**
     * Reads the main image url.
     * @param attributes the image element attributes
     */
    private void readImage(Attributes attributes) {
        // A missing or unknown type gives null, which is logged and skipped. PANORAMA and SMART
        // are recognised but store nothing.
        ImageType imageType = ImageType.fromKey(attributes.getValue("type"));
        if (imageType == null) {
            timber.log.Timber.e("Invalid Image Type!");
            return;
        }
        switch (imageType) {
            case MAIN:
                String imageUrl = attributes.getValue("url");
                // A main image without a url leaves any earlier image URL in place.
                if (imageUrl != null) {
                    manualMetadata.setImageUrl(imageUrl);
                }
                break;
        }
    }


    /**
     * Reads PDF details from XML.
     * @param attributes the package element attributes
     * @param url the package url
     * @return the PDF metadata
     * @throws MetadataException - {@link ErrorCode#ERROR_XML_EXCEPTION} in case there's missing
     * needed information.
     */
    private PdfMetadata readPdf(final Attributes attributes,
                                final String url) throws MetadataException {
        // documentType, size and unit are each required and kept as the raw attribute strings; the
        // first missing one aborts the whole parse.
        PdfMetadata pkgPdf = new PdfMetadata();
        pkgPdf.setUrl(url);
        String docType = attributes.getValue("documentType");
        if (docType == null) { throw new MetadataException(ErrorCode.ERROR_XML_EXCEPTION,
                "package element missing documentType attribute"); }
        pkgPdf.setDocumentType(docType);
        String size = attributes.getValue("size");
        if (size == null) { throw new MetadataException(ErrorCode.ERROR_XML_EXCEPTION,
                "package element missing size attribute"); }
        pkgPdf.setSize(size);
        String sizeUnit = attributes.getValue("unit");
        if (sizeUnit == null) { throw new MetadataException(ErrorCode.ERROR_XML_EXCEPTION,
                "package element missing unit attribute"); }
        pkgPdf.setUnit(sizeUnit);
        return pkgPdf;
    }

    // Throws a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        // T is inferred as RuntimeException at each call, so the compiler accepts the throw
        // without a declaration. The erased cast lets the original checked exception propagate
        // unchanged. The RuntimeException return type lets callers write throw sneakyThrow(...).
        throw (T) throwable;
    }

}
