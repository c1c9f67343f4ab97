/*
 * Robolectric tests for the PDF list of a set-up manual and for PdfViewerActivity. One StubServer
 * is shared by the whole class. The download test prepares a manual through
 * ArticleViewerActivityTest's helpers, runs PdfDownloadService on the test thread from the intent
 * a row click starts, and then checks the row, the viewer, and the stored metadata after deletion.
 * The second test opens a PDF bundled as a raw resource and a file that cannot be parsed.
 */
package com.sysalio.driversguide.ui.home.pdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bmwi.driversguide.china.R;
import com.github.barteksc.pdfviewer.PDFView;
import com.sysalio.driversguide.BuildConfig;
import com.sysalio.driversguide.backend.database.DatabaseHelper;
import com.sysalio.driversguide.model.data.PdfMetadata;
import com.sysalio.driversguide.service.PdfDownloadService;
import com.sysalio.driversguide.store.PdfMetadataCache;
import com.sysalio.driversguide.ui.home.article.ArticleViewerActivityTest;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;
import java.net.URI;

import stubserver.StubServer;

/** The PDF manuals of a manual set up from the stand-in, and the PDF screen. */
@RunWith(RobolectricTestRunner.class)
public class PdfManualActivityTest {

    private static StubServer server;

    @BeforeClass
    public static void startServer() {
        // Listens on the port from BuildConfig.SERVER_URL so the app's own requests reach it.
        server = StubServer.start(URI.create(BuildConfig.SERVER_URL).getPort());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * Forces a measure and a layout at a fixed 1000 by 2000 pixels so that RecyclerView binds its
     * visible rows, then returns the first one, or null if the list is empty. It is called again
     * after each change so that the returned row reflects fresh data.
     */
    private static View row(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
        return list.getChildAt(0);
    }

    private static Activity show(Intent intent) {
        // Robolectric only records started intents, so the tests replay them here to build the
        // viewer.
        return Robolectric.buildActivity(PdfViewerActivity.class, intent).setup().get();
    }

    @Test
    public void aPdfDownloadsOpensAndIsDeleted() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // setUpManual is given the server to prepare a manual for ArticleViewerActivityTest.VIN.
        // settle() then lets pending work finish before the list is read.
        ArticleViewerActivityTest.setUpManual(app, server);
        Activity activity = Robolectric.buildActivity(PdfManualActivity.class).setup().get();
        ArticleViewerActivityTest.settle();
        RecyclerView list = activity.findViewById(R.id.pdf_list);
        // Only the prefix of the first row's name is checked.
        assertTrue(((TextView) row(list).findViewById(R.id.pdf_name)).getText().toString().startsWith("OM ("));

        // The first click on a row not yet downloaded starts PdfDownloadService. Its intent is
        // taken from the application's started services and handled on this thread.
        row(list).performClick();
        Robolectric.buildIntentService(PdfDownloadService.class, shadowOf(app).getNextStartedService())
                .create().handleIntent();
        ArticleViewerActivityTest.settle();
        // settle() lets the list rebind after the download, so the row is fresh when its image is
        // checked.
        assertEquals(View.VISIBLE, row(list).findViewById(R.id.download_image).getVisibility());

        // The same row, clicked once downloaded, opens the viewer instead of downloading again.
        row(list).performClick();
        Activity viewer = show(shadowOf(activity).getNextStartedActivity());
        // One page shows the downloaded file was parsed as a PDF. The activity not finishing rules
        // out the error path tested below.
        assertEquals(1, ((PDFView) viewer.findViewById(R.id.manual_pdf)).getPageCount());
        assertFalse(viewer.isFinishing());

        // Deleting from the menu clears the stored path and empties manuals/<VIN>/pdf under the
        // files dir. The directory itself has to remain, because list() is called on it.
        shadowOf(activity).clickMenuItem(R.id.menu_item_delete_pdfs);
        // blockingGet waits for the cache's query before the first PDF is inspected.
        PdfMetadata stored = new PdfMetadataCache(new DatabaseHelper(app))
                .getPdfs(ArticleViewerActivityTest.VIN).blockingGet().get(0);
        assertNull(stored.getPath());
        assertEquals(0, new File(app.getFilesDir(), "manuals/" + ArticleViewerActivityTest.VIN + "/pdf")
                .list().length);
    }

    @Test
    public void theBundledPdfOpensAndAFileThatIsNoPdfClosesWithAMessage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The resource-id overload of createIntent opens a PDF bundled in the app's raw resources.
        Activity policy = show(PdfViewerActivity.Companion.createIntent(app, R.raw.cn_privacy_policy, "Policy"));
        assertEquals(1, ((PDFView) policy.findViewById(R.id.manual_pdf)).getPageCount());

        // A plain text file with a .pdf name is enough to reach the viewer's parse error.
        File notPdf = new File(app.getFilesDir(), "broken.pdf");
        try (FileWriter writer = new FileWriter(notPdf)) {
            writer.write("not a pdf");
        }
        // The path overload of createIntent opens a file from storage.
        Activity broken = show(PdfViewerActivity.Companion.createIntent(app, notPdf.getPath(), "Broken"));

        // A failed parse is reported as a toast with R.string.pdf_error, and the viewer finishes
        // itself.
        assertEquals(app.getString(R.string.pdf_error), ShadowToast.getTextOfLatestToast());
        assertTrue(broken.isFinishing());
    }
}
