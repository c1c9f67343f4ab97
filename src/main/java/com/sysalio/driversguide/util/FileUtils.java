package com.sysalio.driversguide.util;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Files and folders of the stored manuals. Each manual has one folder per VIN under the app's
 * files dir; the content zip is unzipped into it and fills the folders below. The vin folder,
 * cache directory and manual dir are the same folder.
 * <pre>
 * files/
 *   manuals/&lt;vin&gt;/                 one folder per VIN
 *     content.zip, graphic.zip      downloads, deleted once unzipped
 *     car.jpg                       car picture of the metadata (car image file, offline image)
 *     exterior.jpg                  exterior picture of the car
 *     IntroductionXml/features.xml  the manual's settings
 *     xml/                          article XML, flat; removed once converted to HTML
 *     html/                         the articles as HTML, with the bundled html.zip resources
 *     teasers/                      teaser images of entries and animations
 *     toc/                          cover image
 *     exterior/                     the 36 images of the 360° view, named by angle: 0.jpg to 350.jpg
 *     illustrations/                picture-search images
 *     pdf/                          downloaded PDF manuals
 *     animations/                   downloaded videos
 *   &lt;vin&gt;/                          vin folder of the earlier app (legacy)
 *   manuals.ser                     manual list of the earlier app (legacy)
 * </pre>
 * Article XML files named "plain_*.xml" are plain pages; every article becomes the HTML file of
 * the same name with the extension ".html".
 */
public final class FileUtils {

    private static final String MANUALS_DIR = "manuals";
    private static final String CONTENT_ZIP = "content.zip";
    private static final String GRAPHIC_ZIP = "graphic.zip";
    private static final String CAR_IMAGE_FILE = "car.jpg";
    private static final String EXTERIOR_IMAGE_FILE = "exterior.jpg";
    private static final String FEATURES_FILE = "IntroductionXml/features.xml";
    private static final String XML_DIR = "xml";
    private static final String HTML_DIR = "html";
    private static final String TEASERS_DIR = "teasers";
    private static final String TOC_IMAGE_DIR = "toc";
    private static final String EXTERIOR_IMAGES_DIR = "exterior";
    private static final String ILLUSTRATION_DIR = "illustrations";
    private static final String PDF_DIR = "pdf";
    private static final String ANIMATION_DIR = "animations";
    private static final String LEGACY_MANUALS_FILE = "manuals.ser";
    private static final String HTML_ZIP_ASSET = "html.zip";
    private static final String PLAIN_FILE_PREFIX = "plain_";
    private static final String HTML_EXTENSION = ".html";

    private FileUtils() {
    }

    /**
     * The folder of the manual for the VIN. The folder that holds all vin folders is created here,
     * so a vin folder can be made with mkdir.
     */
    public static File getVinFolder(Context context, String vin) {
        File manualsDir = new File(context.getFilesDir(), MANUALS_DIR);
        manualsDir.mkdirs();
        return new File(manualsDir, vin);
    }

    public static File getCacheDirectory(Context context, String vin) {
        return getVinFolder(context, vin);
    }

    public static File getManualDir(Context context, String vin) {
        return getVinFolder(context, vin);
    }

    public static File getManualDirectory(Context context, String vin) {
        return getVinFolder(context, vin);
    }

    public static File getContentZip(File vinFolder) {
        return new File(vinFolder, CONTENT_ZIP);
    }

    public static File getGraphicZip(File vinFolder) {
        return new File(vinFolder, GRAPHIC_ZIP);
    }

    public static File getCarImageFile(File vinFolder) {
        return new File(vinFolder, CAR_IMAGE_FILE);
    }

    public static File getOfflineImageFile(File vinFolder) {
        return getCarImageFile(vinFolder);
    }

    public static File getExteriorImageFile(File vinFolder) {
        return new File(vinFolder, EXTERIOR_IMAGE_FILE);
    }

    public static File getFeaturesFile(File vinFolder) {
        return new File(vinFolder, FEATURES_FILE);
    }

    public static File getXmlFolder(File vinFolder) {
        return new File(vinFolder, XML_DIR);
    }

    public static File getHtmlFolder(File vinFolder) {
        return new File(vinFolder, HTML_DIR);
    }

    public static File getTeasersDirectory(File vinFolder) {
        return new File(vinFolder, TEASERS_DIR);
    }

    public static File getTocImageDirectory(File vinFolder) {
        return new File(vinFolder, TOC_IMAGE_DIR);
    }

    public static File getExteriorImagesDirectory(File vinFolder) {
        return new File(vinFolder, EXTERIOR_IMAGES_DIR);
    }

    public static File getIllustrationDirectory(File vinFolder) {
        return new File(vinFolder, ILLUSTRATION_DIR);
    }

    public static File getPdfDir(File vinFolder) {
        return new File(vinFolder, PDF_DIR);
    }

    public static File getAnimationDir(File vinFolder) {
        return new File(vinFolder, ANIMATION_DIR);
    }

    /**
     * A path of the manual's files, such as a path from the features file, taken relative to the
     * folder.
     */
    public static File resolveFile(File folder, String relativePath) {
        return new File(folder, relativePath);
    }

    public static File getHtmlFile(File htmlFolder, String fileName) {
        return new File(htmlFolder, fileName);
    }

    /**
     * The name of the HTML file an article XML file becomes: "page.xml" gives "page.html".
     */
    public static String getHtmlFileName(File xmlFile) {
        return getNameWithoutExtension(xmlFile) + HTML_EXTENSION;
    }

    /**
     * The path of an article relative to the html folder, which is flat: its file name, without
     * the anchor of a page URL ("lights.html#fog" gives "lights.html").
     */
    public static String getRelativePath(File file) {
        return file.getName().split("#")[0];
    }

    public static boolean isPlainFile(File xmlFile) {
        return xmlFile.getName().startsWith(PLAIN_FILE_PREFIX);
    }

    public static boolean isImageFile(File file) {
        String name = file.getName().toLowerCase();
        return name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")
                || name.endsWith(".gif") || name.endsWith(".webp");
    }

    /**
     * The file name up to its last dot: "12.jpg" gives "12"; a name without a dot stays as it is.
     */
    public static String getNameWithoutExtension(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        return dot < 0 ? name : name.substring(0, dot);
    }

    /**
     * Deletes everything inside the folder and keeps the folder. A missing folder is left as it
     * is.
     */
    public static void purge(File folder) {
        File[] files = folder.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                purge(file);
            }
            file.delete();
        }
    }

    public static void clearDirectory(File directory) {
        purge(directory);
    }

    /**
     * Deletes the file at the path. A null path, as a PDF that was never downloaded has, deletes
     * nothing.
     */
    public static void deleteFile(String path) {
        if (path != null) {
            new File(path).delete();
        }
    }

    /**
     * Whether a file or folder of that name is in the app's files dir.
     */
    public static boolean fileExists(Context context, String name) {
        return new File(context.getFilesDir(), name).exists();
    }

    /**
     * The bundled HTML resources (css, js, images) that every manual's html folder gets.
     */
    public static InputStream openHtmlZip(Context context) throws IOException {
        return context.getAssets().open(HTML_ZIP_ASSET);
    }

    public static File getLegacyManualsFile(Context context) {
        return new File(context.getFilesDir(), LEGACY_MANUALS_FILE);
    }

    public static File getLegacyVinFolder(Context context, String vin) {
        return new File(context.getFilesDir(), vin);
    }
}
