/*
 * Robolectric tests for the home screen, the table of contents, the text search and the manual
 * repository. Before each test, setUpManual installs a manual by fetching its metadata from a
 * local StubServer and running the set-up activity and service. One server is started for the
 * whole class, on the port of BuildConfig.SERVER_URL. Tests build an activity and call settle so
 * background results reach the main looper. They read RecyclerView rows through rows, which lays
 * the list out by hand, and use tap to capture the Intent a row click starts.
 */
package com.sysalio.driversguide.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bmwi.driversguide.china.R;
import com.sysalio.driversguide.BuildConfig;
import com.sysalio.driversguide.backend.api.ManualMetadataLoader;
import com.sysalio.driversguide.model.data.Manual;
import com.sysalio.driversguide.model.data.ManualLink;
import com.sysalio.driversguide.model.data.ManualMetadata;
import com.sysalio.driversguide.backend.database.DatabaseHelper;
import com.sysalio.driversguide.service.ManualSetupService;
import com.sysalio.driversguide.store.ManualRepository;
import com.sysalio.driversguide.ui.garage.GarageFragment;
import com.sysalio.driversguide.ui.manualsetup.ManualSetupActivity;
import com.sysalio.driversguide.ui.newownersmanual.vin.VinStore;
import com.sysalio.driversguide.ui.home.article.ArticleViewerActivity;
import com.sysalio.driversguide.ui.home.search.SearchByTextActivity;
import com.sysalio.driversguide.ui.home.toc.TableOfContentsActivity;
import com.sysalio.driversguide.ui.home.toc.ownersmanual.OwnersManualSubentriesActivity;

import com.squareup.picasso.PicassoProvider;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.observers.TestObserver;
import okhttp3.OkHttpClient;
import stubserver.StubServer;

/** Home, the table of contents and the text search on a manual set up from the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    /**
     * One VIN serves both the metadata fetch and the check, in the last test, that this manual is
     * the active one after set-up.
     */
    private static final String VIN = "WBY11AB0X0V123456";

    private static StubServer server;

    private Application app;
    private ManualRepository repository;

    @BeforeClass
    public static void startServer() {
        // The server takes the port from the configured server URL rather than a free port, so it
        // must be free when the class starts.
        server = StubServer.start(URI.create(BuildConfig.SERVER_URL).getPort());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Sets the sample manual up through the set-up service, as the set-up screen does. */
    @Before
    public void setUpManual() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // VinStore is a singleton shared by every test in the process, so a stored VIN is cleared
        // before each set-up.
        VinStore.getInstance().clearVin();
        // Creates Picasso's content provider by hand so the screens under test can load images
        // through Picasso.
        Robolectric.setupContentProvider(PicassoProvider.class);
        TestObserver<ManualMetadata> metadata = new ManualMetadataLoader(new OkHttpClient(), server.url())
                .fetchMetadata(VIN, "en_GB").test();
        // Polls at most 2000 times at 5 ms each, about 10 seconds, and idles the main looper on
        // each pass so a result posted there is delivered. It stops at the first value. If none
        // comes, values().get(0) below throws IndexOutOfBoundsException.
        for (int i = 0; i < 2000 && metadata.valueCount() == 0; i++) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Built with the VIN and metadata, the set-up activity starts ManualSetupService. The
        // shadow application records that start, and it is taken as the next started service.
        Robolectric.buildActivity(ManualSetupActivity.class,
                ManualSetupActivity.createIntent(app, VIN, metadata.values().get(0))).setup();
        // handleIntent runs the service's work on the test thread, so the manual is fully stored
        // before the test body runs.
        Robolectric.buildIntentService(ManualSetupService.class, shadowOf(app).getNextStartedService())
                .create().handleIntent();
        // The repository reads the same database and default preferences that the service has just
        // written.
        repository = new ManualRepository(new DatabaseHelper(app),
                PreferenceManager.getDefaultSharedPreferences(app));
    }

    /** Lets the background loads arrive and the views lay out. */
    private static void settle() throws InterruptedException {
        // Waits a fixed 40 rounds of 5 ms sleep plus looper idle, about 200 ms, rather than for a
        // condition, so work slower than that is not seen.
        for (int i = 0; i < 40; i++) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Returns the text of the textId view in each row currently attached as a child, top to
     * bottom.
     */
    private static List<String> rows(RecyclerView list, int textId) {
        // Robolectric does not lay views out by itself, so the list is measured and laid out at
        // 1000 by 4000 px. Only rows that fit in that height become children and are returned.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 4000);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // The cast and call assume every row holds a TextView with textId; a row without one
            // throws NullPointerException.
            texts.add(((TextView) list.getChildAt(i).findViewById(textId)).getText().toString());
        }
        return texts;
    }

    /**
     * Clicks the row-th attached child and runs the work it posts. It then returns the next intent
     * the activity started, or null if it started none.
     */
    private static Intent tap(Activity activity, RecyclerView list, int row) {
        list.getChildAt(row).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void homeShowsTheManualsNameAndItsLinks() throws Exception {
        Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        settle();

        assertEquals("Sample car", ((TextView) home.findViewById(R.id.header_vehicle_name)).getText().toString());
        // The links list is found by its data-binding tag inside the content layout.
        RecyclerView links = home.findViewById(R.id.fragment_home_content_constraint_layout)
                .findViewWithTag("binding_1");
        List<String> titles = rows(links, R.id.toc_item_title);
        assertEquals("Owner's Manual", titles.get(0));
        // The PDF manuals entry is only checked for presence; its position in the list is not
        // fixed.
        assertTrue(titles.contains(app.getString(R.string.pdf_manuals)));

        Intent toc = tap(home, links, 0);
        assertEquals(TableOfContentsActivity.class.getName(), toc.getComponent().getClassName());
    }

    /** Pending VINs open the garage once, also when the screen is restored before it showed. */
    @Test
    public void pendingVinsOpenTheGarageOnceAlsoAfterARestore() throws Exception {
        Intent intent = HomeActivity.newIntentWithVins(app, new ArrayList<>(List.of(VIN)));
        Bundle state = new Bundle();
        // The first instance is only created before its state is saved, so the bundle comes from a
        // screen that never reached resume.
        Robolectric.buildActivity(HomeActivity.class, intent).create().saveInstanceState(state);

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup(state).get();
        settle();
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof GarageFragment);

        // Popping once must bring back HomeFragment. If the restored screen had pushed the garage
        // twice, a GarageFragment would still show.
        home.getSupportFragmentManager().popBackStackImmediate();
        settle();
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof HomeFragment);
    }

    @Test
    public void aTocCardOpensItsArticleOrTheNextLevel() throws Exception {
        // Uses the link stored by set-up under id "0" to open its table of contents.
        ManualLink tocLink = repository.getManualLink("0").blockingGet();
        Activity toc = Robolectric.buildActivity(TableOfContentsActivity.class,
                TableOfContentsActivity.createIntent(app, tocLink)).setup().get();
        settle();
        RecyclerView cards = toc.findViewById(R.id.list_item);
        assertEquals("At a glance", rows(cards, R.id.title).get(0));

        // The first card leads straight to an article; its target extra is the page file plus an
        // anchor.
        Intent article = tap(toc, cards, 0);
        assertEquals(ArticleViewerActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("cockpit.html#cockpit", article.getStringExtra("target"));

        // The second card opens another level; its intent is reused to build that level's
        // activity.
        Intent nextLevel = tap(toc, cards, 1);
        assertEquals(OwnersManualSubentriesActivity.class.getName(), nextLevel.getComponent().getClassName());
        Activity subentries = Robolectric.buildActivity(OwnersManualSubentriesActivity.class, nextLevel)
                .setup().get();
        settle();
        RecyclerView subCards = subentries.findViewById(R.id.list_item);
        assertEquals("Wipers", rows(subCards, R.id.title).get(1));
        assertEquals("wipers.html#wipers", tap(subentries, subCards, 1).getStringExtra("target"));
    }

    @Test
    public void aTextSearchFindsAnIndexEntryAndOpensIt() throws Exception {
        Activity search = Robolectric.buildActivity(SearchByTextActivity.class).setup().get();
        settle();

        ((TextView) search.findViewById(R.id.search_src_text)).setText("wiper");
        settle();

        RecyclerView results = search.findViewById(R.id.list_item);
        assertEquals(List.of("Wipers"), rows(results, R.id.title));
        Intent article = tap(search, results, 0);
        assertEquals(ArticleViewerActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("wipers.html#wipers", article.getStringExtra("target"));
        // The default false makes the check fail when the extra is absent, so the flag must be set
        // explicitly.
        assertTrue(article.getBooleanExtra("search_result", false));
    }

    /** The selected manual is the active one; a query matching no keyword finds nothing. */
    @Test
    public void theSelectedManualIsActiveAndAnUnmatchedQueryFindsNothing() {
        // A second manual for another VIN, with an empty PDF list, is inserted but not selected.
        Manual other = new Manual.ManualBuilder().setVin("WBY11AB0X0V654321").setBrand("BMWI")
                .setPdfLinks(new ArrayList<>()).build();
        repository.insertManual(other);

        assertEquals(VIN, repository.getActiveManual().blockingGet().getVin());
        // blockingFirst takes the first emitted list; a query matching no keyword yields an empty
        // one.
        assertTrue(repository.filterIndexEntries("brakes").blockingFirst().isEmpty());
        repository.selectManual(other.getVin());
        assertEquals(other.getVin(), repository.getActiveManual().blockingGet().getVin());
        // After the switch the new manual has no links, so an empty result shows the links come
        // from the active manual.
        assertTrue(repository.getManualLinks().blockingGet().isEmpty());
    }
}
