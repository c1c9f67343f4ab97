package com.sysalio.driversguide.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;

import com.bmw.ba.common.models.BABookmark;
import com.bmw.ba.common.models.BAManual;
import com.bmw.ba.common.models.BAPackage;
import com.sysalio.driversguide.DriversGuideApplication;
import com.sysalio.driversguide.backend.api.ProgressResponseBody;
import com.sysalio.driversguide.data.parser.ParseState;
import com.sysalio.driversguide.data.parser.SaxParserProvider;
import com.sysalio.driversguide.data.parser.features.FeaturesXmlParser;
import com.sysalio.driversguide.data.parser.graphics.GfxIndexParser;
import com.sysalio.driversguide.data.parser.graphics.GfxParser;
import com.sysalio.driversguide.manual.html.ManualHtmlHandler;
import com.sysalio.driversguide.data.parser.html.ManualHtmlPlainSource;
import com.sysalio.driversguide.manual.html.ManualHtmlSource;
import com.sysalio.driversguide.data.parser.index.IndexXmlParser;
import com.sysalio.driversguide.data.parser.media.AnimationParser;
import com.sysalio.driversguide.data.parser.media.MediaParser;
import com.sysalio.driversguide.data.parser.section.group.GroupXmlParser;
import com.sysalio.driversguide.data.parser.section.list.ListXmlParser;
import com.sysalio.driversguide.data.parser.tips.TipsXmlParser;
import com.sysalio.driversguide.data.parser.toc.TocXmlParser;
import com.sysalio.driversguide.store.BookmarkRepository;
import com.sysalio.driversguide.store.ManualRepository;
import com.sysalio.driversguide.store.PdfMetadataCache;
import com.sysalio.driversguide.model.data.Bookmark;
import com.sysalio.driversguide.model.data.Manual;
import com.sysalio.driversguide.model.data.ManualLink;
import com.sysalio.driversguide.model.data.ManualMetadata;
import com.sysalio.driversguide.ui.home.links.ManualLinkType;
import com.sysalio.driversguide.util.AppUtils;
import com.sysalio.driversguide.util.BrandStringsKt;
import com.sysalio.driversguide.util.FileUtils;
import com.bmwi.driversguide.china.R;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

import okhttp3.Request;
import okhttp3.Cache;
import okhttp3.Response;
import okhttp3.OkHttpClient;

import okio.BufferedSink;
import okio.Okio;

import java.io.BufferedOutputStream;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

import javax.inject.Inject;
import javax.xml.parsers.ParserConfigurationException;

import org.joda.time.DateTime;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

import timber.log.Timber;

public class ManualSetupService extends IntentService {

    private static final String KEY_VIN = "ManualSetupService.vin";
    private static final String KEY_UUID = "ManualSetupService.uuid";
    private static final String KEY_METADATA = "ManualSetupService.metadata";
    private static final String KEY_MIGRATION = "ManualSetupService.migration";

    /**
     * The scale of the progress, 0 is initial and 1000 is final progress
     */
    private static final int PROGRESS_SCALE = 1000;

    @Inject
    BookmarkRepository bookmarkRepository;

    @Inject
    PdfMetadataCache cacheRepository;

    @Inject
    ManualRepository manualRepository;

    @Inject
    Cache httpCache;

    @Inject
    DownloadRegistry downloadRegistry;

    /**
     * The manual that the parse continuously works against
     */
    private Manual manual;

    /**
     * The metadata from which the manual is prepared
     */
    private ManualMetadata metadata;

    /**
     * The vin of the manual
     */
    private String vin;

    /**
     * The manual model id
     */
    private UUID manualId;

    /**
     * The screen dimensions in terms of width
     */
    private int screenWidth;
    /**
     * The scren dimensions in terms of density
     */
    private float screenDensity;
    /**
     * if the download is set to a migration instead of a standard setup
     */
    private boolean migration;
    /**
     * The subject publishing the progress of the download
     */
    private BehaviorSubject<Integer> progressSubject;
    /**
     * The base value of the progress at the stage
     */
    private int progressBase;
    /**
     * The value of the progress at the end of the stage
     */
    private int progress;
    /**
     * set to true if the manual setup should save to a temporary folder
     */
    private boolean useTempFolder;
    /**
     * The http client used to perform the downloads
     */
    private OkHttpClient httpClient;

    /**
     * set to true if the service has been cancelled
     */
    private boolean cancelled;

    /**
     * Constructor
     */
    public ManualSetupService() {
        super("ManualSetupService");
    }

    /**
     * Builds an intent to start the download
     */
    public static Intent createIntent(Context context, UUID manualId, String vin, ManualMetadata metadata) {
        Intent intent = new Intent(context, ManualSetupService.class);
        intent.putExtra(KEY_UUID, manualId);
        intent.putExtra(KEY_VIN, vin);
        intent.putExtra(KEY_METADATA, metadata);
        return intent;
    }

    /**
     * Prepares the vin folder into which the manual will be saved. The folder will be erased from
     * previous downloaded files
     *
     * @return The folder used for downloading, may be temp folder
     */
    private File prepareVinFolder() {
        File vinFolder = FileUtils.getVinFolder(this, vin);

        if (useTempFolder) {
            // When a manual for this vin is already stored, the setup writes into a sibling
            // "<vin>-tmp" folder. The stored manual's files stay in place until replaceFolder
            // swaps the folders at the end.
            vinFolder = new File(vinFolder.getParent(), vinFolder.getName() + "-tmp");
            Timber.d("Using temporary vin folder", new Object[0]);
        }

        // An existing folder is emptied rather than reused, so no files from an earlier download
        // survive. mkdir creates one level only, so the parent folder must already exist.
        if (vinFolder.exists()) {
            FileUtils.purge(vinFolder);
            Timber.d("Vin folder purged of past files", new Object[0]);
        } else {
            vinFolder.mkdir();
            Timber.d("Vin folder created", new Object[0]);
        }
        return vinFolder;
    }

    /**
     * Parses the xml file referenced by the "ql" label
     *
     * @param tempFolder    The folder to parse
     * @param parserManager The parser manager used for parsing
     * @param parseState    The state of the parsing operation
     * @throws IOException
     * @throws ParserConfigurationException
     * @throws SAXException
     */
    private void parseRootXml(File tempFolder, SaxParserProvider parserManager, ParseState parseState)
            throws IOException, ParserConfigurationException, SAXException {

        GroupXmlParser parser = new GroupXmlParser(parserManager, parseState);
        String rootPath = manual.getConfigLabel("ql");

        parser.parse(FileUtils.resolveFile(tempFolder, rootPath), manual, 2);
    }

    /**
     * Downloads the manual, this will take some time and can be cancelled by the use of the
     * cancelled flag
     */
    private void downloadManual() {

        // The success observable sets the cancelled flag, which checkCancelled polls. Cancellation
        // therefore only takes effect at the next check, not during a running download or parse.
        io.reactivex.disposables.Disposable cancelSubscription = downloadRegistry.getSuccessObservable(manualId).subscribe(d -> cancelled = d, t -> {
            Timber.e(t, "Error cancelling download");
        });

        try {
            File vinFolder = prepareVinFolder();

            checkCancelled();

            // PROGRESS_SCALE / 1000 is 1, which is the start of the download stage. The stages
            // then run 1–950 (download), 950–970 (parse), 970–998 (HTML), 999 and finally 1000.
            progressSubject.onNext(PROGRESS_SCALE / 1000);

            try {
                downloadAndUnzipContent(vinFolder, 1, 950);
            } catch (IOException e) {
                Timber.e(e, "Failed to download and unzip content");
                reportFailure(e);
                return;
            }

            checkCancelled();

            try {
                parseManualXml(vinFolder, 950, 970);
            } catch (ParserConfigurationException | SAXException | IOException e) {
                Timber.e(e, "Failed to complete manual parsing");
                reportFailure(e);
                return;
            }

            checkCancelled();

            try {
                convertHtml(vinFolder, 970, 998);
            } catch (IOException | SAXException | ParserConfigurationException e) {
                Timber.e(e, "Failed to complete HTML conversion");
                reportFailure(e);
                return;
            }

            checkCancelled();
            File xmlFolder = FileUtils.getXmlFolder(vinFolder);
            // The xml folder is only removed after convertHtml, which reads every file in it. It
            // is purged before the delete because File.delete does not remove a non-empty
            // directory.
            FileUtils.purge(xmlFolder);
            progressSubject.onNext(PROGRESS_SCALE - 1);
            xmlFolder.delete();
            Timber.d("Purged xml folder", new Object[0]);

            checkCancelled();

            // The folder is swapped before the repository is updated, so that the stored manual
            // record is only written once its files are in the final vin folder.
            if (useTempFolder) {
                File targetFolder = FileUtils.getVinFolder(this, manual.getVin());
                replaceFolder(vinFolder, targetFolder);
            }

            Timber.d("Download Complete", new Object[0]);

            if (useTempFolder) {
                manualRepository.replaceManual(manual);
            } else {
                manualRepository.insertManual(manual);
            }

            cacheRepository.reload();

            progressSubject.onNext(PROGRESS_SCALE);
            // finishService is reached on every path: directly on success and on cancel, and
            // through reportFailure on errors.
            downloadRegistry.finishService(manualId);
        } catch (DownloadCancelledException e) {
            Timber.d("Service has been cancelled, returning early", new Object[0]);
            cancelSubscription.dispose();
            downloadRegistry.finishService(manualId);
        } catch (Exception e) {
            Timber.e(e, "Unexpected exception during download");
            cancelSubscription.dispose();
            reportFailure(e);
        } finally {
            cancelSubscription.dispose();
        }
    }

    /**
     * Checks if the cancelled flag is set to true, used to detect a download cancellation
     */
    private void checkCancelled() {
        if (cancelled) {
            // checkCancelled is called between stages and per zip entry or per xml file. It throws
            // an exception that no method here declares, so the exception is unchecked. Callers
            // catch it to end with finishService instead of reportFailure.
            throw new DownloadCancelledException();
        }
    }

    /**
     * Fired when the service is created
     */
    @Override
    public void onCreate() {
        super.onCreate();
        DriversGuideApplication.getComponent(this).inject(this);

        ProgressResponseBody.ProgressListener progressListener = (bytesRead, contentLength, done) -> {
            // A content length of -1 means the body length is unknown, so 2 MiB (2,097,152 bytes)
            // is assumed. A larger body can push the fraction above 1, and updateDownloadProgress
            // caps it there.
            if (contentLength == -1) {
                // Assume default value for progress calculation
                contentLength = 2048 * 1024;
            }
            if (done) {
                updateDownloadProgress(1f);
            } else {
                updateDownloadProgress((float) bytesRead / (float) contentLength);
            }
        };

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.readTimeout(60, TimeUnit.SECONDS);
        builder.connectTimeout(60, TimeUnit.SECONDS);
        builder.writeTimeout(60, TimeUnit.SECONDS);
        builder.cache(httpCache);
        // Every response fetched through httpClient has its body wrapped in ProgressResponseBody.
        // Any request made by this service therefore reports into whatever progressBase/progress
        // range is current at that moment.
        builder.addNetworkInterceptor(chain -> {
            Response originalResponse = chain.proceed(chain.request());
            Response.Builder newResponseBuilder = originalResponse.newBuilder();
            newResponseBuilder.body(new ProgressResponseBody(originalResponse.body(), progressListener));
            return newResponseBuilder.build();
        });
        httpClient = builder.build();
    }

    /**
     * The method fired when the service is started, this will determain the vin/uuid of the service
     * and proceed to setup
     */
    @Override
    protected void onHandleIntent(Intent intent) {

        migration = intent.getBooleanExtra(KEY_MIGRATION, false);
        manualId = (UUID) intent.getSerializableExtra(KEY_UUID);

        // The progress subject and cancellation are keyed by manualId, so the intent must carry
        // KEY_UUID.
        progressSubject = downloadRegistry.getProgressSubject(manualId);

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenDensity = metrics.density;

        // A migration intent carries no vin or metadata, so those are only read on the download
        // path.
        if (migration) {
            migrateLegacyData();
        } else {
            vin = intent.getStringExtra(KEY_VIN);
            metadata = (ManualMetadata) intent.getSerializableExtra(KEY_METADATA);

            // if a manual for this vin is already stored, the setup uses a temporary folder
            // which replaces the stored one once the setup is complete
            useTempFolder = manualRepository.getManuals().flatMapObservable(Observable::fromIterable)
                    .map(Manual::getVin)
                    .any(storedVin -> storedVin.equals(vin)).blockingGet();

            downloadManual();
        }
    }

    /**
     * Prepares the manual folder with unziped data. This includes; content zip, graphic zip and
     * html zip
     *
     * @param vinFolder The folder to which the files are saved
     * @param start     staring point in percentage
     * @param end       ending ponint of percentage
     * @throws IOException thrown if downloading or saving goes wrong
     */
    private void downloadAndUnzipContent(File vinFolder, int start, int end) throws IOException {

        File contentZip = FileUtils.getContentZip(vinFolder);
        File graphicZip = FileUtils.getGraphicZip(vinFolder);

        checkCancelled();

        // progress range used for unzipping the content zip
        int progressFoldersStart = progress;
        // Both unzip ranges are measured from the progress value on entry, not from start. The
        // content unzip gets 2% of the range: for start 1 and end 950, that is (int)(949 * 0.02) =
        // 18 steps, and the graphic unzip begins where it ends.
        int progressFoldersEnd = (int) (progressFoldersStart + (end - start) * 0.02f);

        if (metadata.getContentUrl() != null) {
            Timber.d("Downloading content zip", new Object[0]);
            progressBase = start;
            // The progress field is set before the download because the progress listener built in
            // onCreate maps byte fractions into [progressBase, progress]. For start 1 and end 950
            // this range is 1 to (int)(1 + 284.7) = 285.
            progress = (int) (progressBase + (end - start) * 0.3f);
            // "&smartview=1" is appended with "&", so the content url is expected to already
            // contain a query string.
            downloadFile(metadata.getContentUrl() + "&smartview=1", contentZip);

            checkCancelled();

            Timber.d("Unzipping content zip", new Object[0]);
            unzipFile(contentZip, vinFolder, progressFoldersStart, progressFoldersEnd);
            checkCancelled();

        }

        // The car image is fetched through saveCoSyImage. A failed write there is only logged, but
        // an unsuccessful response throws an IOException and ends the whole setup.
        if (metadata.getImageUrl() != null) {
            File carImage = FileUtils.getCarImageFile(vinFolder);
            saveCoSyImage(metadata.getImageUrl(), carImage);
        }

        if (metadata.getGraphicsUrl() != null) {
            Timber.d("Downloading graphic zip", new Object[0]);

            progressBase = progress;
            // The graphic download continues from the end of the content download range. With 285
            // as the base, it covers 285 to (int)(285 + 949 * 0.548) = 805.
            progress = (int) (progressBase + (end - start) * 0.548f);
            downloadFile(metadata.getGraphicsUrl(), graphicZip);

            checkCancelled();

            Timber.d("Unzipping graphic zip", new Object[0]);
            unzipFile(graphicZip, vinFolder, progressFoldersEnd, (int) (progressFoldersEnd + (end - start) * 0.12f));

            checkCancelled();
        }

        Timber.d("Unzipping html zip", new Object[0]);
        unzipStream(FileUtils.openHtmlZip(this), FileUtils.getHtmlFolder(vinFolder));
        publishProgress(start, end, 0.99f);

        Timber.d("Deleting zips", new Object[0]);
        contentZip.delete();
        graphicZip.delete();

        publishProgress(start, end, 1f);
    }

    /**
     * Builds an intent to start the migration
     */
    public static Intent createMigrationIntent(Context context, UUID manualId) {
        Intent intent = new Intent(context, ManualSetupService.class);
        intent.putExtra(KEY_UUID, manualId);
        // KEY_MIGRATION selects migrateLegacyData in onHandleIntent instead of a download.
        intent.putExtra(KEY_MIGRATION, true);
        return intent;
    }

    /**
     * Parse the index.xml file
     *
     * @param vinFolder     The folder on which the manual was downloaded
     * @param parserManager The parser manager used for parsing the file
     * @throws IOException thrown if parsing goes wrong
     */
    private void parseIndexXml(File vinFolder, SaxParserProvider parserManager)
            throws IOException, ParserConfigurationException, SAXException {

        IndexXmlParser parser = new IndexXmlParser(parserManager);
        File indexFile = FileUtils.resolveFile(vinFolder, manual.getWwwIndexPath());
        parser.parse(indexFile, manual);
    }

    /**
     * Migrates legacy data for the app. This is a process that involves geting the manual data
     * structures for each stored model and copy over the metadata into the manual store
     */
    private void migrateLegacyData() {

        List<BAManual> manuals;

        io.reactivex.disposables.Disposable cancelSubscription = downloadRegistry.getSuccessObservable(manualId).subscribe(d -> cancelled = d, t -> {
            Timber.e(t, "Error cancelling download");
        });

        try {
            manuals = readLegacyManuals();
        } catch (Exception e) {
            Timber.e(e, "unable to deserialize data, purging all file data");
            FileUtils.purge(getFilesDir());
            cancelSubscription.dispose();
            reportFailure(e);
            return;
        }

        try {
            // check if manual for demo vin as exists should be removed from the set to migrate
            int demoVinsToejct = 0;
            for (int vinResId : BrandStringsKt.getDemoVinIds()) {
                String vin = getString(vinResId);
                demoVinsToejct += deleteManualsForVin(manuals, vin);
            }

            // manualCount excludes demo vins so that the progress steps are split only among
            // manuals that are actually migrated. deleteManualsForVin counts every matching entry,
            // so duplicates of a demo vin are each subtracted.
            int vinCount = manuals.size();
            int manualCount = vinCount - demoVinsToejct;
            List<Manual> migratedManuals = new ArrayList<>();

            int currentVinIndex = 0;
            for (int i = 0; i < vinCount; i++) {

                BAManual baManual = manuals.get(i);
                // A manual whose legacy folder is missing, such as an unfinished download, is
                // skipped, so the others are still migrated.
                if (!BrandStringsKt.isDemoVin(getApplicationContext(), baManual.vin)
                        && FileUtils.getLegacyVinFolder(this, baManual.vin).exists()) {
                    migrateLegacyManual(baManual, currentVinIndex, manualCount);
                    // migrateLegacyManual leaves its result in the manual field through
                    // parseManualXml, so the field is read here before the next iteration replaces
                    // it.
                    migratedManuals.add(manual);
                    bookmarkRepository
                            .insertBookmarks(toBookmarks(manual.getVin(), baManual.bookmarks));
                    currentVinIndex++;
                }
            }
            manualRepository.insertManuals(migratedManuals);
        } catch (DownloadCancelledException e) {
            Timber.d("migration has been cancelled, throwing away legacy data", new Object[0]);
            deleteLegacyData(manuals);
            cancelSubscription.dispose();
            downloadRegistry.finishService(manualId);
            return;
        } catch (Exception e) {
            // if the migration fails then remove the legacy data and rely on an automatic redownload
            Timber.e(e,
                    "Unexpected exception during migration, throwing away legacy data");
            deleteLegacyData(manuals);
            cancelSubscription.dispose();
            reportFailure(e);
            return;
        }

        // remove legacy file on completion
        FileUtils.getLegacyManualsFile(this).delete();

        progressSubject.onNext(PROGRESS_SCALE);
        downloadRegistry.finishService(manualId);
        cancelSubscription.dispose();
    }

    /**
     * Parse the manual.xml file into a meaningfull structure
     *
     * @param tempFolder The folder on which the manual is downloaded
     * @param start      The start percentage of the operation
     * @param end        The end percentage of the operation
     * @throws IOException                  Thrown if parsing or saving goes wrong
     * @throws ParserConfigurationException Thrown if the parser is in a bad state
     * @throws SAXException                 Thrown if parsing goes wrong
     */
    private void parseManualXml(File tempFolder, int start, int end)
            throws IOException, ParserConfigurationException, SAXException {

        SaxParserProvider parserManager = new SaxParserProvider();
        // The single parseState is shared by all parsers that take one, for the whole manual.
        ParseState parseState = new ParseState(1);

        Manual.ManualBuilder builder = new Manual.ManualBuilder();
        builder.setVin(vin);
        builder.setBrand(metadata.getBrand());
        builder.setCodeModel(metadata.getCodeModel());
        builder.setContentUrl(metadata.getContentUrl());
        builder.setGraphicUrl(metadata.getGraphicsUrl());
        builder.setTbid(metadata.getTitle());
        builder.setIntegrationLevel(metadata.getIntegrationLevel());
        builder.setCreationDate(new DateTime());
        builder.setPdfLinks(metadata.getPdfs());
        manual = builder.build();

        // The xml parsing only runs when a content zip was downloaded. Steps that share parseState
        // run in a fixed sequence (intro, aog, root, faq, iwl), so reordering them changes the
        // state each parser sees.
        if (metadata.getContentUrl() != null) {
            checkCancelled();
            parseFeatures(tempFolder, parserManager);
            publishProgress(start, end, 0.1f);

            checkCancelled();
            parseTipsXml(tempFolder, parserManager);
            publishProgress(start, end, 0.2f);

            parseIntroXml(tempFolder, parserManager, parseState);
            publishProgress(start, end, 0.3f);

            addVideosLink();

            checkCancelled();
            parseGfxIndex(tempFolder, parserManager);
            publishProgress(start, end, 0.4f);

            parseAogXml(tempFolder, parserManager, parseState);
            publishProgress(start, end, 0.5f);

            parseRootXml(tempFolder, parserManager, parseState);
            publishProgress(start, end, 0.6f);

            parseFaqXml(tempFolder, parserManager, parseState);
            publishProgress(start, end, 0.7f);

            parseIwlXml(tempFolder, parserManager, parseState);
            publishProgress(start, end, 0.8f);

            parseAnimations(tempFolder, parserManager);
            publishProgress(start, end, 0.9f);
            parseIndexXml(tempFolder, parserManager);
        }

        // The PDF link is added whether or not content was parsed. getPdfs must not return null
        // here.
        if (metadata.getPdfs().size() > 0) {
            ManualLinkType linkType = ManualLinkType.PDF_MANUALS;
            ManualLink link = new ManualLink(linkType.getId(), manual);
            link.setUrl(linkType.getUrl());
            link.setTitle(getString(R.string.pdf_manuals));
            manual.getLinks().add(link);
        }

        publishProgress(start, end, 1f);

        Timber.d("Completed manual parsing", new Object[0]);
    }

    /**
     * Updates the download progress
     */
    private void updateDownloadProgress(float progressStep) {
        // The fraction is capped at 1 so that a body longer than the assumed length never reports
        // beyond the current stage's end. For example, 3 MiB read against 2 MiB would be 1.5, and
        // it is capped to 1.
        publishProgress(progressBase, progress, Math.min(1f, progressStep));
    }

    /**
     * Publishes the progress to the progress subject
     *
     * @param start          The start of the progress area
     * @param end            the end of the progress area
     * @param scopeSubStartP The sub part of the scope from which the start of the range is defined
     */
    private void publishProgress(int start, int end, float scopeSubStartP) {
        // This maps a fraction of a stage into absolute progress. For example, start 950, end 970
        // and 0.3 give 950 + 6 = 956, truncated to an int.
        float p = (end - start) * scopeSubStartP;
        progressSubject.onNext((int) (start + p));
    }

    /**
     * Reports the failure of a download
     */
    private void reportFailure(Exception e) {
        progressSubject.onError(e);
        downloadRegistry.finishService(manualId);
    }

    /**
     * Saves the CoSy image, a failure to write the file is only logged
     */
    private void saveCoSyImage(String url, File toSave) throws IOException {
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(url);
        Request request = requestBuilder.build();
        Response response = httpClient.newCall(request).execute();

        // Only a successful response writes the file. Errors while writing are logged and
        // swallowed, unlike in downloadFile.
        if (response.isSuccessful()) {
            try {
                BufferedSink sink = Okio.buffer(Okio.sink(toSave));
                sink.writeAll(response.body().source());
                sink.close();
            } catch (Exception e) {
                Timber.e("Could not save CoSy image: " + e.getLocalizedMessage());
            }

        } else {
            throw new IOException("No cosy image for vin. Unexpected code " + response);
        }
    }

    private void unzipFile(File file, File vinFolder, int startProgress, int totalProgress) throws IOException {

        ZipFile zipFile = new ZipFile(file);
        // The entry count is taken from the zip file directory up front, so that the streaming
        // pass in extractZip can report progress without reading the archive twice.
        long totalNumberOfFiles = zipFile.size();
        zipFile.close();

        FileInputStream inputStream = new FileInputStream(file);
        extractZip(inputStream, vinFolder, startProgress, totalProgress, (int) totalNumberOfFiles);
    }

    private void unzipStream(InputStream inputStream, File folder) throws IOException {
        extractZip(inputStream, folder, 0, 0, 0);
    }

    /**
     * Unzip a zip folder
     *
     * @param inputStream         the stream that has the zip content
     * @param folder              the folder to unzip to
     * @param startProgress       The start prograsse of the operation
     * @param totalProgress       The total progress of the operation
     * @param totalNumberOfFileIn To avoid dobbeling a stream and use m(n) approach, the progress
     *                            can be reported by specifying the total number of files, set this
     *                            value to 0 to avoid progress reporting altogether
     * @throws IOException Thrown if unzipping goes wrong
     */
    private void extractZip(InputStream inputStream, File folder, int startProgress, int totalProgress,
                            int totalNumberOfFileIn) throws IOException {

        if (!folder.exists()) {
            folder.mkdir();
        }

        // Closing the zip stream also closes the input stream it reads.
        try (ZipInputStream zis = new ZipInputStream(inputStream)) {
            ZipEntry entry;
            int progressCount = 0;

            String destinationFolderName = folder.getAbsolutePath() + File.separatorChar;
            String canonicalFolderName = folder.getCanonicalPath() + File.separatorChar;
            // A total of 0 turns off progress reporting, which also avoids dividing by zero below.
            // unzipStream always passes 0.
            boolean reportProgress = totalNumberOfFileIn != 0;
            while ((entry = zis.getNextEntry()) != null) {
                progressCount++;
                checkCancelled();

                File entryFile = new File(destinationFolderName, entry.getName());
                // skip entries that would be written outside of the target folder
                if (!entryFile.getCanonicalPath().startsWith(canonicalFolderName)) {
                    continue;
                }

                if (!entry.isDirectory()) {

                    //create directory tree
                    int size;
                    byte[] buffer = new byte[4096];

                    // The parent folders are created per file, since a file entry may come before its
                    // directory entry or have none at all.
                    if (!entryFile.getParentFile().exists()) {
                        entryFile.getParentFile().mkdirs();
                    }
                    FileOutputStream fos = new FileOutputStream(entryFile);
                    try (BufferedOutputStream bos = new BufferedOutputStream(fos, 4096)) {
                        while ((size = zis.read(buffer, 0, 4096)) != -1) {
                            bos.write(buffer, 0, size);
                        }
                    }
                } else {
                    String dirname = entry.getName();
                    ensureDirectory(destinationFolderName, dirname);
                }
                if (reportProgress) {
                    float progressSub = progressCount / (float) totalNumberOfFileIn;
                    publishProgress(startProgress, totalProgress, progressSub);
                }
            }
        }
    }

    /**
     * Downloads the file at the given url into the target file
     */
    private void downloadFile(String url, File targetFile) throws IOException {

        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(url);
        Request request = requestBuilder.build();
        Response response = httpClient.newCall(request).execute();

        // An unsuccessful response throws an IOException, which downloadManual turns into
        // reportFailure.
        if (response.isSuccessful()) {
            BufferedSink sink = Okio.buffer(Okio.sink(targetFile));
            sink.writeAll(response.body().source());
            sink.close();
        } else {
            throw new IOException("Unexpected code " + response);
        }
    }

    /**
     * Parses the gfx index to see what html files should be downloaded
     */
    private void parseGfxIndex(File downloadFolder, SaxParserProvider factoryManager)
            throws IOException, ParserConfigurationException, SAXException {
        ArrayList<String> htmlPages = new ArrayList<>();
        GfxIndexParser parser = new GfxIndexParser(factoryManager);
        String indexPath = manual.getConfigValue("gfxindex");
        // Without a "gfxindex" config value, both the index and the html pages it lists are
        // skipped. The faq, iwl and anim paths have no such check.
        if (indexPath != null) {
            File gfxIndexFile = FileUtils.resolveFile(downloadFolder, indexPath);
            parser.parse(gfxIndexFile, htmlPages);
            parseHtmlFiles(downloadFolder, htmlPages, factoryManager);
        }
    }

    /**
     * Adds a link for additional videos
     */
    private void addVideosLink() {
        String linkName = getString(R.string.additional_videos_title);
        String url = BrandStringsKt.getAdditionalVideosUrl(getBaseContext());
        // An empty imprint url adds no link and leaves existing links untouched.
        if (url.isEmpty()) {
            return;
        }

        // Any ADDITIONAL_VIDEOS link already on the manual is removed first, so that exactly one
        // remains after the add.
        Iterator<ManualLink> iterator = manual.getLinks().iterator();
        while (iterator.hasNext()) {
            ManualLink link = iterator.next();
            ManualLinkType linkType = ManualLinkType.fromLink(link);
            if (linkType == ManualLinkType.ADDITIONAL_VIDEOS) {
                iterator.remove();
            }
        }
        ManualLink link = new ManualLink(ManualLinkType.ADDITIONAL_VIDEOS.getId(), manual);
        link.setTitle(linkName);
        link.setUrl(url);
        manual.getLinks().add(link);
    }

    /**
     * Parses the aog.xml
     */
    private void parseAogXml(File downloadFolder, SaxParserProvider factoryManager, ParseState state)
            throws IOException, ParserConfigurationException, SAXException {
        GroupXmlParser parser = new GroupXmlParser(factoryManager, state);
        String aogPath = manual.getConfigLabel("aog");
        // The aog file is optional and is skipped when the config has no "aog" label.
        if (aogPath != null) {
            File aogFile = FileUtils.resolveFile(downloadFolder, aogPath);
            parser.parse(aogFile, manual, 1);
        }
    }

    /**
     * Ensures that a directory is created if any of the none existing parent folders
     *
     * @param destinationFolderName The base folder to ensure folders for
     * @param dirname               the name of the folder to create
     */
    private void ensureDirectory(String destinationFolderName, String dirname) {
        // destinationFolderName already ends with a separator, so plain concatenation gives a path
        // inside it.
        File f = new File(destinationFolderName + dirname);
        if (!f.isDirectory()) {
            f.mkdirs();
        }
    }

    /**
     * Parses the faq xml
     */
    private void parseFaqXml(File downloadFolder, SaxParserProvider factoryManager, ParseState state)
            throws IOException, ParserConfigurationException, SAXException {
        ListXmlParser parser = new ListXmlParser(factoryManager, state);
        String indexPath = manual.getConfigValue("faq");
        parser.parse(FileUtils.resolveFile(downloadFolder, indexPath), manual, 3);
    }

    /**
     * Parses the tips xml
     */
    private void parseTipsXml(File downloadFolder, SaxParserProvider factoryManager)
            throws IOException, ParserConfigurationException, SAXException {
        TipsXmlParser parser = new TipsXmlParser(factoryManager);
        File tipsFile = FileUtils.resolveFile(downloadFolder, manual.getConfigLabel("tpo"));
        parser.parse(tipsFile, manual);
    }

    /**
     * Parses the table of contents xml
     */
    private void parseIntroXml(File downloadFolder, SaxParserProvider factoryManager, ParseState state)
            throws IOException, ParserConfigurationException, SAXException {
        TocXmlParser parser = new TocXmlParser(factoryManager, state);
        parser.parse(FileUtils.resolveFile(downloadFolder, manual.getWwwTocPath()), manual);
    }

    /**
     * Parses the IntroductionXml/features.xml
     */
    private void parseFeatures(File downloadFolder, SaxParserProvider factoryManager)
            throws IOException, ParserConfigurationException, SAXException {

        FeaturesXmlParser parser = new FeaturesXmlParser(factoryManager);
        File introductionFile = FileUtils.getFeaturesFile(downloadFolder);
        parser.parse(introductionFile, manual);
    }

    /**
     * Parses media files
     */
    private void parseAnimations(File downloadFolder, SaxParserProvider factoryManager)
            throws IOException, ParserConfigurationException, SAXException {

        AnimationParser parser = new AnimationParser(factoryManager);
        File animFile = FileUtils.resolveFile(downloadFolder, manual.getConfigValue("anim"));
        List<String> mediaPaths = parser.parse(animFile);
        parseMediaFiles(downloadFolder, mediaPaths, factoryManager);
    }

    /**
     * Parses html files
     */
    private void parseHtmlFiles(File downloadFolder, List<String> htmlPaths, SaxParserProvider factoryManager)
            throws IOException, ParserConfigurationException, SAXException {

        GfxParser parser = new GfxParser(factoryManager);
        for (String path : htmlPaths) {
            // Anything after "#" is dropped so that only the file is resolved. For example,
            // "a.html#x" becomes "a.html", and a path without "#" stays as it is.
            String parsedPath = path.split("#")[0];
            File htmlFile = FileUtils.resolveFile(downloadFolder, parsedPath);
            parser.parse(htmlFile, parsedPath, manual);
        }
    }

    /**
     * Parses the media files listed by the animation file
     */
    private void parseMediaFiles(File downloadFolder, List<String> mediaPaths, SaxParserProvider factoryManager)
            throws IOException, ParserConfigurationException, SAXException {

        MediaParser parser = new MediaParser(factoryManager);
        for (String path : mediaPaths) {
            parser.parse(FileUtils.resolveFile(downloadFolder, path.split("#")[0]), manual);
        }
    }

    /**
     * Parse iwl.xml
     */
    private void parseIwlXml(File downloadFolder, SaxParserProvider factoryManager, ParseState state)
            throws IOException, ParserConfigurationException, SAXException {
        ListXmlParser parser = new ListXmlParser(factoryManager, state);
        String iwlPath = manual.getConfigValue("iwl");
        parser.parse(FileUtils.resolveFile(downloadFolder, iwlPath), manual, 4);
    }

    /**
     * Converts xml into html
     */
    private void convertHtml(File downloadFolder, int start, int end)
            throws IOException, ParserConfigurationException, SAXException {

        File htmlFolder = FileUtils.getHtmlFolder(downloadFolder);
        if (!htmlFolder.exists()) {
            htmlFolder.mkdirs();
        }

        File xmlFolder = FileUtils.getXmlFolder(downloadFolder);
        File[] xmlFiles = xmlFolder.listFiles();
        // listFiles returns null when the xml folder is missing or not a directory. This is
        // treated as zero files, so the loop is skipped and no progress is published.
        if (xmlFiles == null) {
            xmlFiles = new File[0];
        }
        float length = (float) xmlFiles.length;
        int count = 0;

        String bookmarkTitle = getString(R.string.popup_bookmark_set);

        SaxParserProvider factoryManager = new SaxParserProvider();

        for (File xmlFile : xmlFiles) {
            checkCancelled();

            ManualHtmlSource manualHtmlHandler;
            // Plain files use ManualHtmlPlainSource. Every other file uses ManualHtmlHandler,
            // which needs the manual and the screen size captured in onHandleIntent.
            if (FileUtils.isPlainFile(xmlFile)) {
                manualHtmlHandler =
                        new ManualHtmlPlainSource(AppUtils.isTablet(this), bookmarkTitle);
            } else {
                manualHtmlHandler =
                        new ManualHtmlHandler(xmlFile.getName(), manual,
                                AppUtils.isTablet(this), screenWidth, screenDensity, bookmarkTitle);
            }

            XMLReader xmlReader = factoryManager.createXmlReader();
            xmlReader.setContentHandler(manualHtmlHandler);

            try (FileInputStream inputStream = new FileInputStream(xmlFile)) {
                xmlReader.parse(new InputSource(inputStream));
            }

            File htmlFile = FileUtils.getHtmlFile(htmlFolder, FileUtils.getHtmlFileName(xmlFile));
            FileWriter outputFileWriter = new FileWriter(htmlFile);
            BufferedWriter writer = new BufferedWriter(outputFileWriter, 2048);
            writer.write(manualHtmlHandler.getHtml());
            writer.flush();
            writer.close();

            // The published fraction counts the files finished before this one. For example, with
            // 4 files it reports 0, 0.25, 0.5 and 0.75.
            publishProgress(start, end, count / length);
            count++;
        }
        Timber.d("Completed conversion of html files", new Object[0]);
    }

    /**
     * Replaces the target folder with the source folder
     *
     * @param source the new source folder
     * @param target the target folder that would be continatinig old content
     */
    private void replaceFolder(File source, File target) {

        // The target is purged and then deleted before the rename, because File.delete only
        // removes empty directories and a rename onto an existing directory does not replace it.
        if (target.exists()) {
            FileUtils.purge(target);
            target.delete();
        }
        //noinspection ResultOfMethodCallIgnored
        source.renameTo(target);
        // Images under the new folder are evicted after the rename, because the new files may sit
        // at the same paths as old, already cached ones.
        evictImages(target);
    }

    /**
     * Evicts the images of a folder from the image cache
     *
     * @param folder The folder from which to evict images
     */
    private void evictImages(File folder) {
        // Every file in the tree is evicted, recursing into subfolders.
        for (File file : folder.listFiles()) {
            if (file.isDirectory()) {
                evictImages(file);
            } else {
                com.squareup.picasso.Picasso.get().invalidate(file);
            }
        }
    }

    /**
     * Deletes legacy manuals for a vin
     */
    private int deleteManualsForVin(List<BAManual> baManuals, String vin) {
        int count = 0;
        for (BAManual baManual : baManuals) {
            // This counts and deletes every legacy entry matching the vin. The count is used to
            // size the progress steps.
            if (baManual.vin.equals(vin)) {
                count++;
                File folder = FileUtils.getLegacyVinFolder(this, baManual.vin);
                if (folder.exists()) {
                    FileUtils.purge(folder);
                    folder.delete();
                }
            }
        }
        return count;
    }

    /**
     * Migrates a manual for a specific vin from the legacy system to the new
     * System
     */
    private void migrateLegacyManual(BAManual baManual, int vinIndex, int manualCount)
            throws IOException, ParserConfigurationException, SAXException {
        // Each migrated manual gets an equal share of PROGRESS_SCALE. For example, with 3 manuals
        // stepSize is 333 and the manual at index 1 covers 333–666. Its parse sub-stage runs
        // 399–499 and its HTML sub-stage 499–632. The final 1000 is published by migrateLegacyData
        // after the loop.
        int stepSize = PROGRESS_SCALE / manualCount;
        int start = stepSize * vinIndex;
        int end = stepSize * (vinIndex + 1);

        // map the package info into the format needed
        Timber.d("Parsing legacy metadata", new Object[0]);
        String contentUrl = null;
        String graphicUrl = null;
        for (BAPackage baPackage : baManual.packages) {
            if ("content".equals(baPackage.type)) {
                contentUrl = baPackage.url;
            } else if ("graphic".equals(baPackage.type)) {
                graphicUrl = baPackage.url;
            }
        }
        // The vin and metadata fields are overwritten for each legacy manual, because
        // prepareVinFolder and parseManualXml read them rather than taking parameters.
        vin = baManual.vin;
        ManualMetadata.ManualMetadataBuilder metadataBuilder = new ManualMetadata.ManualMetadataBuilder();
        metadataBuilder.setCodeModel(baManual.derivative);
        metadataBuilder.setContentUrl(contentUrl);
        metadataBuilder.setGraphicsUrl(graphicUrl);
        metadataBuilder.setTitle("");
        metadataBuilder.setIntegrationLevel("");
        metadata = metadataBuilder.build();
        // The earlier app kept neither PDFs nor a brand: its manuals are of this build's brand.
        metadata.setPdfs(new ArrayList<>());
        metadata.setBrand(com.sysalio.driversguide.BuildConfig.CURRENT_BRAND.getCode());

        checkCancelled();

        // move the manual from "legacy" folder to folder of the manual id
        Timber.d("Transferring legacy vin folder", new Object[0]);
        File vinFolder = prepareVinFolder();
        File legacyFolder = FileUtils.getLegacyVinFolder(this, vin);
        // The legacy folder is moved into the freshly prepared vin folder. Its HTML is then purged
        // and rebuilt from the bundled HTML zip, and its xml is parsed again.
        replaceFolder(legacyFolder, vinFolder);

        publishProgress(start, end, 0.1f);

        checkCancelled();

        Timber.d("Purging html folder", new Object[0]);
        // Purge the html folder
        File htmlFolder = FileUtils.getHtmlFolder(vinFolder);
        FileUtils.purge(htmlFolder);

        checkCancelled();

        Timber.d("Unziping html folder", new Object[0]);
        // Unzip the html
        unzipStream(FileUtils.openHtmlZip(this), htmlFolder);
        publishProgress(start, end, 0.2f);

        checkCancelled();

        Timber.d("Parsing manual", new Object[0]);
        // reparse the manual
        parseManualXml(vinFolder, (int) (start + (end - start) * 0.2F),
                (int) (start + (end - start) * 0.5F));

        checkCancelled();

        Timber.d("Parsing xml to html", new Object[0]);
        // parse to html
        convertHtml(vinFolder, (int) (start + (end - start) * 0.5F),
                (int) (start + (end - start) * 0.9F));

        checkCancelled();

        Timber.d("purging xml folder", new Object[0]);

        // purge xmls
        File xmlFolder = FileUtils.getXmlFolder(vinFolder);
        FileUtils.purge(xmlFolder);
        xmlFolder.delete();
        checkCancelled();

        publishProgress(start, end, 0.99f);
    }

    /**
     * Converts legacy bookmarks to new Bookmarks
     */
    private List<Bookmark> toBookmarks(String vin, List<BABookmark> baBookmarks) {
        List<Bookmark> bookmarks = new ArrayList<>();
        for (BABookmark baBookmark : baBookmarks) {
            // The bookmark reference is built as file and id joined by "#", for example
            // "page.html#42". An empty list yields an empty list.
            String reference = baBookmark.file + "#" + baBookmark.id;
            bookmarks.add(new Bookmark(vin, baBookmark.title, reference));
        }
        return bookmarks;
    }

    /**
     * Reads the legacy manuals, this  does not mean that the given vin has a completed manual
     * just that it has been at some point
     *
     * @return A list of vin manuals
     */
    public List<BAManual> readLegacyManuals() throws IOException, ClassNotFoundException {

        List<BAManual> manuals;
        // The file holds a serialized List of BAManual, and the cast is unchecked. A missing file
        // throws FileNotFoundException to the caller.
        File file = FileUtils.getLegacyManualsFile(this);
        FileInputStream fis = null;
        ObjectInputStream in = null;
        try {
            fis = new FileInputStream(file);
            in = new ObjectInputStream(fis);
            //noinspection unchecked
            manuals = (List<BAManual>) in.readObject();
        } finally {
            if (fis != null) {
                fis.close();
            }
            if (in != null) {
                in.close();
            }
        }
        return manuals;
    }

    /**
     * Deletes legacy data, used if the system has failed to migrate or work with the legacy system
     */
    private void deleteLegacyData(List<BAManual> manuals) {
        for (BAManual manual : manuals) {
            // The folders are resolved directly under getFilesDir() by vin. A folder that exists
            // but is not a directory is deleted without a purge.
            File vinFolder = new File(getFilesDir(), manual.vin);
            if (vinFolder.exists()) {
                if (vinFolder.isDirectory()) {
                    FileUtils.purge(vinFolder);
                }
                vinFolder.delete();
            }
        }
        FileUtils.getLegacyManualsFile(this).delete();
    }
}
