/*
 * Robolectric tests for ArticleViewerActivity, run against a manual installed before each test
 * through the set-up screen and service. They check the loaded file URL and toolbar texts, and how
 * the WebViewClient handles addbookmark and deletebookmark links, links to other pages, external
 * links and links to missing local files. They also follow the video download from the confirm
 * dialog through the progress dialog and AnimationDownloadService to a stored file. setUpManual
 * and settle are public static so other tests can reuse them. open builds the screen at a target,
 * and bookmarks reads stored bookmarks back through BookmarkRepository.
 */
package com.sysalio.driversguide.ui.home.article;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.bmwi.driversguide.china.R;
import com.sysalio.driversguide.BuildConfig;
import com.sysalio.driversguide.DriversGuideApplication;
import com.sysalio.driversguide.backend.api.ManualMetadataLoader;
import com.sysalio.driversguide.backend.database.DatabaseHelper;
import com.sysalio.driversguide.model.data.Animation;
import com.sysalio.driversguide.model.data.Bookmark;
import com.sysalio.driversguide.model.data.Manual;
import com.sysalio.driversguide.model.data.ManualMetadata;
import com.sysalio.driversguide.service.AnimationDownloadService;
import com.sysalio.driversguide.service.ManualSetupService;
import com.sysalio.driversguide.store.BookmarkRepository;
import com.sysalio.driversguide.store.ManualRepository;
import com.sysalio.driversguide.ui.manualsetup.ManualSetupActivity;
import com.sysalio.driversguide.util.AnimationMapper;

import com.squareup.picasso.PicassoProvider;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import android.preference.PreferenceManager;
import io.reactivex.observers.TestObserver;
import okhttp3.OkHttpClient;
import stubserver.StubServer;

/** The article screen on a manual set up from the stand-in: page, bookmarks, links, videos. */
@RunWith(RobolectricTestRunner.class)
public class ArticleViewerActivityTest {

    /**
     * Public so other tests that call setUpManual can refer to the installed manual.
     */
    public static final String VIN = "WBY11AB0X0V123456";

    private static StubServer server;

    private Application app;
    private ManualRepository repository;

    @BeforeClass
    public static void startServer() {
        // The port comes from the configured server URL, so that port must be free when the class
        // starts.
        server = StubServer.start(URI.create(BuildConfig.SERVER_URL).getPort());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Sets the sample manual up through the set-up screen and service, as the app does. */
    public static void setUpManual(Application app, StubServer server) throws Exception {
        // Creates Picasso's content provider by hand so Picasso can be used during set-up and on
        // the screens.
        Robolectric.setupContentProvider(PicassoProvider.class);
        TestObserver<ManualMetadata> metadata = new ManualMetadataLoader(new OkHttpClient(), server.url())
                .fetchMetadata(VIN, "en_GB").test();
        // Polls for up to about 10 seconds (2000 passes of 5 ms), idling the main looper so the
        // fetched metadata is delivered. With no value, values().get(0) below throws.
        for (int i = 0; i < 2000 && metadata.valueCount() == 0; i++) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The set-up activity, given the VIN and metadata, starts ManualSetupService; that start
        // is then read back from the shadow application.
        Robolectric.buildActivity(ManualSetupActivity.class,
                ManualSetupActivity.createIntent(app, VIN, metadata.values().get(0))).setup();
        // Runs the service's work synchronously, so the manual and its HTML files are in place
        // when setUpManual returns.
        Robolectric.buildIntentService(ManualSetupService.class, shadowOf(app).getNextStartedService())
                .create().handleIntent();
    }

    /** Lets the background work arrive on the main thread. */
    public static void settle() throws InterruptedException {
        // A fixed wait of about 200 ms (40 passes of 5 ms sleep plus looper idle), not a wait for
        // any condition.
        for (int i = 0; i < 40; i++) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The server is started once per class, but the full set-up runs again before every test.
        setUpManual(app, server);
        repository = new ManualRepository(new DatabaseHelper(app),
                PreferenceManager.getDefaultSharedPreferences(app));
    }

    private FragmentActivity open(String target) throws InterruptedException {
        // Opens the screen with title "Lights", subtitle "Fog lights" and the given page target,
        // then lets its page load settle.
        FragmentActivity activity = Robolectric.buildActivity(ArticleViewerActivity.class,
                ArticleViewerActivity.newIntent(app, "Lights", "Fog lights", target)).setup().get();
        settle();
        return activity;
    }

    private List<String> bookmarks() {
        Manual manual = repository.getManual().blockingGet();
        List<String> links = new ArrayList<>();
        // Only these two pages are queried, so a bookmark on any other file would not show up in
        // the result.
        for (String file : new String[]{"lights.html", "wipers.html"}) {
            for (Bookmark bookmark : new BookmarkRepository(new DatabaseHelper(app))
                    .getBookmarks(manual, file).blockingFirst()) {
                links.add(bookmark.getLink());
            }
        }
        return links;
    }

    @Test
    public void anArticlePageLoadsWithItsToolbarTexts() throws Exception {
        FragmentActivity activity = open("lights.html#fog-lights");

        String url = shadowOf((WebView) activity.findViewById(R.id.article)).getLastLoadedUrl();
        // Passing url as the message shows the actual URL on failure. The page must load as a file
        // URL under an html directory, with its anchor kept.
        assertTrue(url, url.startsWith("file://") && url.endsWith("/html/lights.html#fog-lights"));
        // The file behind the URL must exist on disk, so set-up must have written it.
        assertTrue(new File(Uri.parse(url).getPath()).exists());
        View toolbar = activity.findViewById(R.id.toolbar);
        assertEquals("Lights", ((TextView) toolbar.findViewWithTag("binding_1")).getText().toString());
        // The subtitle "Fog lights" from open shows in upper case.
        assertEquals("FOG LIGHTS", ((TextView) toolbar.findViewWithTag("binding_2")).getText().toString());
    }

    @Test
    public void aBookmarkLinkAddsAndRemovesABookmark() throws Exception {
        WebView web = open("lights.html#fog-lights").findViewById(R.id.article);
        WebViewClient client = shadowOf(web).getWebViewClient();

        // The link carries anchor and title joined by %7C, an encoded '|'. Returning true means
        // the client handled it itself, and the stored link joins the current page with the
        // anchor: "lights.html" + "#fog-lights".
        assertTrue(client.shouldOverrideUrlLoading(web, "addbookmark://fog-lights%7CFog%20lights"));
        assertEquals(List.of("lights.html#fog-lights"), bookmarks());

        // The delete link with the same anchor removes the bookmark, leaving an empty list.
        assertTrue(client.shouldOverrideUrlLoading(web, "deletebookmark://fog-lights%7CFog%20lights"));
        assertEquals(List.of(), bookmarks());
    }

    @Test
    public void anInternalLinkOpensTheOtherPageAndAnExternalOneGoesOut() throws Exception {
        FragmentActivity activity = open("lights.html#fog-lights");
        WebView web = activity.findViewById(R.id.article);
        WebViewClient client = shadowOf(web).getWebViewClient();
        // A URL in the same directory as the loaded page, pointing at another file and anchor.
        String other = shadowOf(web).getLastLoadedUrl().replace("lights.html#fog-lights", "wipers.html#washer");

        // false leaves loading that page to the WebView itself.
        assertFalse(client.shouldOverrideUrlLoading(web, other));
        // The shadow WebView does not load pages, so the finish callback is made by hand; after it
        // the client treats wipers.html as the current page, which is why the next bookmark lands
        // on wipers.html#washer.
        client.onPageFinished(web, other);
        client.shouldOverrideUrlLoading(web, "addbookmark://washer%7CWasher");
        assertEquals(List.of("wipers.html#washer"), bookmarks());

        // An https link is handled by the client and handed out as an ACTION_VIEW intent carrying
        // the same URL.
        assertTrue(client.shouldOverrideUrlLoading(web, "https://www.example.com/page"));
        Intent out = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, out.getAction());
        assertEquals("https://www.example.com/page", out.getDataString());
    }

    @Test
    public void aLinkToAMissingLocalFileIsBlocked() throws Exception {
        FragmentActivity activity = open("lights.html#fog-lights");
        WebView web = activity.findViewById(R.id.article);
        String missing = shadowOf(web).getLastLoadedUrl().replace("lights.html", "missing.html");
        // Intents started while opening the screen are dropped, so the null check below sees only
        // what the blocked link started.
        shadowOf(activity).clearNextStartedActivities();

        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, missing));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void animationsDownloadWithProgress() throws Exception {
        FragmentActivity activity = open("wipers.html#washer");
        FragmentManager fragments = activity.getSupportFragmentManager();

        // The menu item first shows a confirmation dialog tagged "confirm_download".
        shadowOf(activity).clickMenuItem(R.id.menu_item_download_videos);
        settle();
        DialogFragment confirm = (DialogFragment) fragments.findFragmentByTag("confirm_download");
        ((AlertDialog) confirm.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        DialogFragment progress = (DialogFragment) fragments.findFragmentByTag("download_animations");
        ProgressBar bar = progress.getDialog().findViewById(R.id.download_progress_bar);
        Intent service = shadowOf(app).getNextStartedService();
        // The UUID extra names this download in the download registry.
        UUID id = (UUID) service.getSerializableExtra("AnimationDownloadService.uuid");
        // Subscribing before the service runs makes the TestObserver record every progress value
        // the download emits.
        TestObserver<Integer> steps = DriversGuideApplication.getComponent(app).downloadRegistry()
                .getProgressObservable(id).test();
        // The download runs synchronously on the test thread.
        Robolectric.buildIntentService(AnimationDownloadService.class, service).create().handleIntent();
        settle();

        // The last value is 1000, the same value the progress bar ends at; more than two values
        // shows that steps arrived in between.
        assertEquals(1000, (int) steps.values().get(steps.values().size() - 1));
        assertTrue(steps.values().size() > 2);
        assertEquals(1000, bar.getProgress());
        // Once the download finishes, the progress dialog is gone from the fragment manager.
        assertNull(fragments.findFragmentByTag("download_animations"));
        Animation animation = repository.getManual(VIN).blockingGet().getAnimations().iterator().next();
        String path = AnimationMapper.mapToVideoPath(app, animation).blockingGet();
        // The mapped video path is a file URL whose file is non-empty.
        assertTrue(path, path.startsWith("file://") && new File(Uri.parse(path).getPath()).length() > 0);
    }
}
