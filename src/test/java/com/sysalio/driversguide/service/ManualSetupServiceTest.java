/*
 * Robolectric tests of loading manual metadata and of ManualSetupService setting up a manual,
 * against a stub server started once on a free port. Metadata is fetched over OkHttp with
 * ManualMetadataLoader, and await() waits for it by running the main looper. setUp() creates a
 * download in the service's registry, subscribes to its progress, pushes the cancel flag and
 * handles the set-up intent synchronously. Results are read back through a fresh service's
 * repository and the VIN folder on disk. The cases covered are a first set-up, a repeat that
 * replaces the stored manual, a failed download, a cancel and two metadata errors.
 */
package com.sysalio.driversguide.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.sysalio.driversguide.BuildConfig;
import com.sysalio.driversguide.backend.api.ManualMetadataLoader;
import com.sysalio.driversguide.model.data.Manual;
import com.sysalio.driversguide.model.data.ManualMetadata;
import com.sysalio.driversguide.model.parser.metadata.MetadataException;
import com.sysalio.driversguide.util.FileUtils;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.IntentServiceController;

import java.io.File;
import java.util.List;
import java.util.UUID;

import com.squareup.picasso.PicassoProvider;

import io.reactivex.Single;
import io.reactivex.observers.TestObserver;
import okhttp3.OkHttpClient;
import stubserver.StubServer;

/** Metadata from the content server and the set-up of a manual from it. */
@RunWith(RobolectricTestRunner.class)
public class ManualSetupServiceTest {

    static final String VIN = "WBY11AB0X0V123456";

    private static StubServer server;

    @BeforeClass
    public static void startServer() {
        // Port 0 lets the system choose a free port, and loader() passes server.url() so that
        // requests reach it.
        server = StubServer.start(0);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Waits for the result, which arrives on the main thread. */
    static <T> TestObserver<T> await(Single<T> single) throws InterruptedException {
        TestObserver<T> observer = single.test();
        long end = System.currentTimeMillis() + 10_000;
        // Robolectric does not run the main looper by itself, so the loop idles it between 5 ms
        // sleeps until a value or an error arrives or 10 seconds pass.
        while (observer.valueCount() == 0 && observer.errorCount() == 0 && System.currentTimeMillis() < end) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // On timeout the observer comes back empty, and callers then fail when they read the first
        // value or error.
        return observer;
    }

    private static ManualMetadataLoader loader() {
        return new ManualMetadataLoader(new OkHttpClient(), server.url());
    }

    private static ManualMetadata metadata() throws Exception {
        return await(loader().fetchMetadata(VIN, "en_GB")).values().get(0);
    }

    /** Runs the service for the metadata; gives what it reported, after cancel() had its say. */
    private static TestObserver<Integer> setUp(Application app, ManualMetadata metadata, boolean cancel) {
        // The registry comes from a throwaway instance, and the intent runs on another one, so
        // progress and the cancel flag must go through a registry that both share.
        DownloadRegistry registry =
                Robolectric.buildIntentService(ManualSetupService.class).create().get().downloadRegistry;
        UUID id = registry.createDownload();
        TestObserver<Integer> progress = registry.getProgressObservable(id).test();
        // The cancel flag is pushed before the intent runs. With true, the run ends without an
        // error, without reaching 1000 and without storing a manual, as the cancel test checks.
        registry.getSuccessSubject(id).onNext(cancel);
        IntentServiceController<ManualSetupService> controller = Robolectric.buildIntentService(
                ManualSetupService.class, ManualSetupService.createIntent(app, id, VIN, metadata)).create();

        // handleIntent runs the intent on the test thread, so the progress values are in place
        // when it returns.
        controller.handleIntent();
        return progress;
    }

    private static List<Integer> setUp(Application app) throws Exception {
        TestObserver<Integer> progress = setUp(app, metadata(), false);
        progress.assertNoErrors();
        return progress.values();
    }

    private static Manual stored() {
        return Robolectric.buildIntentService(ManualSetupService.class).create().get()
                .manualRepository.getManual(VIN).blockingGet();
    }

    @Test
    public void aManualIsSetUpFromTheContentServer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();

        List<Integer> steps = setUp(app);

        // A last progress value of 1000 marks a finished set-up.
        assertEquals(1000, (int) steps.get(steps.size() - 1));
        Manual manual = stored();
        assertEquals(BuildConfig.CURRENT_BRAND, manual.getBrand());
        assertFalse(manual.getSubEntries().isEmpty());
        assertFalse(manual.getIndexes().isEmpty());
        assertFalse(manual.getPictureSearchEntries().isEmpty());
        assertFalse(manual.getAnimations().isEmpty());
        File html = FileUtils.getHtmlFolder(FileUtils.getVinFolder(app, VIN));
        // At least one article was converted into an .html file in the VIN's HTML folder.
        assertTrue(html.list((dir, name) -> name.endsWith(".html")).length > 0);
        assertTrue(manual.isDataDownloaded(app));
    }

    @Test
    public void anUpdateReplacesTheStoredManualThroughTheTemporaryFolder() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The host creates the manifest's providers on a device; Robolectric leaves it to the test.
        Robolectric.setupContentProvider(PicassoProvider.class);
        setUp(app);
        int entries = stored().getSubEntries().size();

        // A second set-up over the first: the entry count must match, the '-tmp' sibling folder
        // must be gone and the HTML folder must still be there.
        setUp(app);

        assertEquals(entries, stored().getSubEntries().size());
        assertFalse(new File(FileUtils.getVinFolder(app, VIN).getPath() + "-tmp").exists());
        assertTrue(FileUtils.getHtmlFolder(FileUtils.getVinFolder(app, VIN)).isDirectory());
    }

    @Test
    public void aFailedDownloadOrACancelStoresNoManual() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ManualMetadata metadata = metadata();
        // The content URL points to a file the stub does not serve, so the download fails with an
        // IOException.
        metadata.setContentUrl(server.url() + "/manuals/missing.zip?locale=en_GB");

        setUp(app, metadata, false).assertError(java.io.IOException.class);
        // Metadata is fetched again because the earlier object's content URL was changed.
        TestObserver<Integer> cancelled = setUp(app, metadata(), true);

        cancelled.assertNoErrors();
        assertFalse(cancelled.values().contains(1000));
        assertTrue(Robolectric.buildIntentService(ManualSetupService.class).create().get()
                .manualRepository.getManuals().blockingGet().isEmpty());
    }

    @Test
    public void anUnknownVinGetsTheMetadataError() throws Exception {
        // A Single delivers at most one error, so the first error is the only one.
        Throwable error = await(loader().fetchMetadata("WBA00000000000000", "en_GB")).errors().get(0);

        assertEquals(MetadataException.ErrorCode.ERROR_VEHICLE_NOT_FOUND,
                ((MetadataException) error).getErrorCode());
    }

    @Test
    public void aVehicleOfTheOtherBrandFamilyIsRefused() throws Exception {
        Throwable error = await(loader().fetchMetadata("WMWXR31060TL12345", "en_GB")).errors().get(0);

        // The cast holds only because the loader reports this VIN with a MetadataException
        // carrying the brand mismatch code.
        assertEquals(MetadataException.ErrorCode.ERROR_BRAND_MISMATCH,
                ((MetadataException) error).getErrorCode());
    }
}
