/*
 * Robolectric tests for the search by illustration and the 360° view, run against a manual
 * installed before each test by calling ManualSetupService directly rather than through the set-up
 * screen. Before handling the set-up intent, setUpManual takes the service's private
 * downloadRegistry, creates a download id for the intent and emits false on that id's success
 * subject. waitFor advances the main looper's clock and sleeps in real time until a condition
 * holds or 10 seconds pass. Hotspots are tapped at the screen point where the view places a given
 * picture point. The 360° view is dragged with synthetic motion events, and each test checks which
 * article intent a tap starts.
 */
package com.sysalio.driversguide.ui.home.illustration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bmwi.driversguide.china.R;
import com.squareup.picasso.PicassoProvider;
import com.sysalio.driversguide.backend.analytics.AnalyticsTracker;
import com.sysalio.driversguide.backend.api.ManualMetadataLoader;
import com.sysalio.driversguide.backend.database.DatabaseHelper;
import com.sysalio.driversguide.model.data.ManualMetadata;
import com.sysalio.driversguide.model.data.PictureSearchHotspot;
import com.sysalio.driversguide.service.DownloadRegistry;
import com.sysalio.driversguide.service.ManualSetupService;
import com.sysalio.driversguide.store.ManualRepository;
import com.sysalio.driversguide.ui.home.article.ArticleViewerActivity;
import com.sysalio.driversguide.ui.home.illustration.smartview.Exterior360HotspotImageView;
import com.sysalio.driversguide.ui.home.illustration.smartview.Smartview360Activity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import io.reactivex.observers.TestObserver;
import okhttp3.OkHttpClient;
import stubserver.StubServer;

/** The search by illustration and the 360° view on a manual set up from the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class IllustrationSearchTest {

    private static final String VIN = "WBY11AB0X0V123456";

    private static StubServer server;
    private Application app;

    @BeforeClass
    public static void startServer() {
        // Port 0 lets the system pick a free port; the server is then reached only through
        // server.url().
        server = StubServer.start(0);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Sets the manual up as its set-up screen does. */
    @Before
    public void setUpManual() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(PicassoProvider.class);
        TestObserver<ManualMetadata> metadata =
                new ManualMetadataLoader(new OkHttpClient(), server.url()).fetchMetadata(VIN, "en_GB").test();
        // Blocks until the metadata fetch has delivered a value, or fails after the 10-second
        // limit.
        waitFor(() -> metadata.valueCount() > 0);
        // This service instance is built only so its private downloadRegistry field can be read by
        // reflection.
        ManualSetupService service = Robolectric.buildIntentService(ManualSetupService.class).create().get();
        Field registryField = ManualSetupService.class.getDeclaredField("downloadRegistry");
        registryField.setAccessible(true);
        DownloadRegistry registry = (DownloadRegistry) registryField.get(service);
        // A new download id, passed in the set-up intent below.
        UUID id = registry.createDownload();
        // Emits false on that download's success subject before the service runs.
        registry.getSuccessSubject(id).onNext(false);
        Robolectric.buildIntentService(ManualSetupService.class,
                ManualSetupService.createIntent(app, id, VIN, metadata.values().get(0))).create().handleIntent();
    }

    /** Lets the clock run with real time (Picasso's results are batched on a timer). */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            // idleFor moves the looper clock 10 ms ahead and runs tasks that fall due, so timed
            // work posted with a delay fires. The real sleep below gives background threads time
            // to post.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
        // Fails the test instead of returning, so a condition never met cannot pass unnoticed.
        throw new AssertionError("timed out");
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // A single-pointer event with the same down and event time and no meta state.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
        // Runs whatever the touch posted to the main looper, such as a click callback that starts
        // an activity.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void tap(View view, float x, float y) {
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        touch(view, MotionEvent.ACTION_UP, x, y);
    }

    /** Taps where the view draws a hotspot at (x, y) of its image. */
    private static void tapHotspotAt(HotspotImageView view, float x, float y) {
        // positionHotspot converts the picture point into view coordinates and stores the result
        // in hotspotPosition, which is read right after.
        view.positionHotspot(hotspot(x, y, null));
        Point place = new Point(view.hotspotPosition);
        tap(view, place.x, place.y);
    }

    private static PictureSearchHotspot hotspot(float x, float y, String target) {
        // A hotspot at picture point (x, y) carrying the given target; the other constructor
        // values are fixed for every hotspot built here.
        PictureSearchHotspot hotspot = new PictureSearchHotspot(null, "1", x, y);
        hotspot.setTarget(target);
        return hotspot;
    }

    private static String title(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.title)).getText().toString();
    }

    private static void assertOpensArticle(Activity activity, String target) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ArticleViewerActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(target, next.getStringExtra("target"));
    }

    @Test
    public void thePictureShowsWithItsHotspotListAndAHotspotOpensItsArticle() throws Exception {
        Activity activity = Robolectric.buildActivity(SearchByIllustrationActivity.class,
                SearchByIllustrationActivity.createIntent(app)).setup().get();
        HotspotImageView picture = activity.findViewById(R.id.hotspot_image_view);
        RecyclerView list = activity.findViewById(R.id.recycler_illustrations);
        // Waits until the picture has a drawable and the list shows its two hotspots.
        waitFor(() -> picture.getDrawable() != null && list.getChildCount() == 2);
        assertEquals("Light switch", title(list, 0));

        // The cockpit's first hotspot, at (6, 9) of the picture.
        tapHotspotAt(picture, 6, 9);

        assertOpensArticle(activity, "lights.html#lights");
    }

    @Test
    public void aTargetOpensAnArticleAnotherPictureWithTheHotspotsTitleOrNothing() {
        PictureSearchHotspot picture = hotspot(0, 0, "IntroductionXml/gfx/front.xml");
        picture.setTitle("Front");

        Intent intent = HotspotTarget.fromHotspot(picture).createIntent(app, picture);

        // As these cases show, a picture XML target opens another illustration, an html page with
        // an anchor opens an article, and a video file target creates no intent at all.
        assertEquals(HotspotTarget.ILLUSTRATION, HotspotTarget.fromHotspot(picture));
        assertEquals("IntroductionXml/gfx/front.xml", intent.getStringExtra("picture_search_entry_target"));
        // The new screen's title is taken from the hotspot's title.
        assertEquals("Front", intent.getStringExtra("title"));
        assertEquals(HotspotTarget.ARTICLE, HotspotTarget.fromHotspot(hotspot(0, 0, "wipers.html#wipers")));
        PictureSearchHotspot other = hotspot(0, 0, "video.mp4");
        assertNull(HotspotTarget.fromHotspot(other).createIntent(app, other));
    }

    /** Opens the 360° view as the app does; its intro runs unless it ran before. */
    private Activity open360View() throws InterruptedException {
        Activity activity = Robolectric.buildActivity(Smartview360Activity.class,
                Smartview360Activity.createIntent(app)).setup().get();
        Exterior360HotspotImageView view360 = activity.findViewById(R.id.hotspot_image_view);
        RecyclerView list = activity.findViewById(R.id.recycler_illustrations);
        // Also waits for a laid-out width and for the intro animation view to be GONE, so touches
        // reach the 360° image only after the intro has finished.
        waitFor(() -> view360.getDrawable() != null && view360.getWidth() > 0 && list.getChildCount() == 2
                && activity.findViewById(R.id.on_board_animation_view).getVisibility() == View.GONE);
        return activity;
    }

    @Test
    public void afterTheIntroTheFrontsHotspotOpensItsArticleAndADragTurnsToTheRear() throws Exception {
        Activity activity = open360View();
        Exterior360HotspotImageView view360 = activity.findViewById(R.id.hotspot_image_view);
        RecyclerView list = activity.findViewById(R.id.recycler_illustrations);
        // The front frame's bitmap is kept for an identity check after the drag.
        Object front = ((BitmapDrawable) view360.getDrawable()).getBitmap();
        // The front's headlights, at (8, 10) of the front frame.
        tapHotspotAt(view360, 8, 10);
        assertOpensArticle(activity, "lights.html#headlights");

        // 18 frames of 60 px to the left: from the front frame (40°) to the rear one (220°).
        touch(view360, MotionEvent.ACTION_DOWN, 1100, 100);
        for (int x = 1040; x >= 20; x -= 85) {
            touch(view360, MotionEvent.ACTION_MOVE, x, 100);
        }
        touch(view360, MotionEvent.ACTION_MOVE, 20, 100);
        touch(view360, MotionEvent.ACTION_UP, 20, 100);
        // The rear frame lists a single hotspot, so the list shrinking to one row marks the turn
        // as done.
        waitFor(() -> list.getChildCount() == 1);

        // assertNotSame checks identity: the view must now hold a different bitmap object.
        assertNotSame(front, ((BitmapDrawable) view360.getDrawable()).getBitmap());
        assertEquals("Fog light", title(list, 0));
        // The rear's fog light, at (6, 10) of the rear frame.
        tapHotspotAt(view360, 6, 10);
        assertOpensArticle(activity, "lights.html#fog-lights");
    }

    /** The colour of the 360° view's frame on screen, or of an image file, to tell frames apart. */
    private static int colour(Exterior360HotspotImageView view360) {
        // The pixel at (10, 10) serves as a fingerprint for each frame.
        return ((BitmapDrawable) view360.getDrawable()).getBitmap().getPixel(10, 10);
    }

    private static int colour(String file) {
        return BitmapFactory.decodeFile(file).getPixel(10, 10);
    }

    @Test
    public void aDragShowsEveryFrameAndFramesSetAgainReplaceTheShownOnes() throws Exception {
        Activity activity = open360View();
        Exterior360HotspotImageView view360 = activity.findViewById(R.id.hotspot_image_view);
        // The active manual's exterior images, keyed by angle in degrees.
        SparseArray<String> frames = new ManualRepository(new DatabaseHelper(app),
                PreferenceManager.getDefaultSharedPreferences(app)).getActiveManual().blockingGet().getExteriorImages(app);
        Bitmap shown = ((BitmapDrawable) view360.getDrawable()).getBitmap();

        // Set again, the frames load anew and the one on screen stays drawable.
        view360.setVehicleImages(frames);
        // Setting the frames again must not recycle the bitmap currently on screen.
        assertFalse(shown.isRecycled());
        // Frames decode in real time, so the test sleeps before running the posted work.
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();

        // 5 frames of 60 px to the right: from the front frame (40°) to the last one (350°).
        touch(view360, MotionEvent.ACTION_DOWN, 500, 100);
        for (int x = 530; x <= 800; x += 30) {
            touch(view360, MotionEvent.ACTION_MOVE, x, 100);
        }
        // The frame on screen must match the file stored for 350°.
        assertEquals(colour(frames.get(350)), colour(view360));

        // Set twice in a row, only the later frames (all the front) show: one frame on, at 340°.
        SparseArray<String> allFront = new SparseArray<>();
        for (int i = 0; i < frames.size(); i++) {
            allFront.put(frames.keyAt(i), frames.get(40));
        }
        view360.setVehicleImages(frames);
        // The later call must win over the one just before it.
        view360.setVehicleImages(allFront);
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        // 860 − 500 = 360 px is 6 frames from the start, 40° − 60°, which wraps to 340°.
        touch(view360, MotionEvent.ACTION_MOVE, 860, 100);
        // The 40° and 340° files must differ, otherwise the next check could not tell the two sets
        // apart.
        assertNotEquals(colour(frames.get(40)), colour(frames.get(340)));
        assertEquals(colour(frames.get(40)), colour(view360));
    }

    @Test
    public void theToggleShowsTheInteriorWithItsMarkersAndAMarkerOpensItsArticle() throws Exception {
        // Marks onboarding as completed before the 360° view opens.
        new AnalyticsTracker(app).setOnboardingCompleted(true);
        Activity activity = open360View();
        RecyclerView list = activity.findViewById(R.id.recycler_illustrations);

        activity.findViewById(R.id.toggle_interior_exterior_btn).performClick();
        // Waits until the interior panorama view exists and holds two children, its markers.
        waitFor(() -> activity.findViewById(R.id.interior_panorama_view) != null
                && ((ViewGroup) activity.findViewById(R.id.interior_panorama_view)).getChildCount() == 2);
        ViewGroup panorama = activity.findViewById(R.id.interior_panorama_view);

        // The second marker shows the number 2.
        assertEquals("2", ((TextView) panorama.getChildAt(1).findViewById(R.id.number_text)).getText().toString());
        assertEquals("Light switch", title(list, 0));
        // The exterior image view is hidden while the interior shows.
        assertFalse(activity.findViewById(R.id.hotspot_image_view).isShown());
        // (5, 5) lies inside the first marker.
        tap(panorama.getChildAt(0), 5, 5);
        assertOpensArticle(activity, "lights.html#lights");

        // With its view built again, the interior shows its image and two markers again.
        Fragment interior = ((FragmentActivity) activity).getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container).getChildFragmentManager().findFragmentByTag("InteriorFragment");
        // That is its parent's child fragment manager, in which both transactions run.
        FragmentManager children = interior.getFragmentManager();
        // Detaching and then attaching destroys and rebuilds the fragment's view; commitNow
        // applies each change at once.
        children.beginTransaction().detach(interior).commitNow();
        children.beginTransaction().attach(interior).commitNow();
        // The rebuilt panorama is looked up anew, since the earlier view object is gone.
        ViewGroup rebuilt = activity.findViewById(R.id.interior_panorama_view);
        waitFor(() -> rebuilt.getChildCount() == 2);
        // The rebuilt panorama has its background image set again.
        assertNotNull(rebuilt.getBackground());
    }
}
