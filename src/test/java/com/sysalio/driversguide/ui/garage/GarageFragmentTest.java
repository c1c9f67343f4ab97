/*
 * Tests the garage screen over a manual set up for one VIN from metadata that a StubServer serves.
 * setUp fetches that metadata with ManualMetadataLoader and runs ManualSetupService synchronously
 * on it, with the account feature switched off. Tests then open GarageActivity, lay out its
 * RecyclerView by hand so that rows exist, and drive taps, edit-mode deletion, update checks, a
 * sync and the video migration prompt. Assertions go through the ManualRepository taken from the
 * fragment. Tests that need an updatable manual first set up a copy with an older title, so that
 * the served metadata counts as newer, and then run the started setup intent by hand.
 */
package com.sysalio.driversguide.ui.garage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bmwi.driversguide.china.R;
import com.sysalio.driversguide.BuildConfig;
import com.sysalio.driversguide.DriversGuideApplication;
import com.sysalio.driversguide.account.AccountRepository;
import com.sysalio.driversguide.backend.api.Outcome;
import com.sysalio.driversguide.backend.api.ManualMetadataLoader;
import com.sysalio.driversguide.model.data.Manual;
import com.sysalio.driversguide.model.data.ManualMetadata;
import com.sysalio.driversguide.service.DownloadRegistry;
import com.sysalio.driversguide.service.ManualSetupService;
import com.sysalio.driversguide.service.SyncService;
import com.sysalio.driversguide.store.CustomerStore;
import com.sysalio.driversguide.store.ManualRepository;
import com.sysalio.driversguide.ui.home.HomeActivity;
import com.sysalio.driversguide.ui.manualsetup.ManualSetupActivity;
import com.sysalio.driversguide.ui.videomigration.VideoMigrationActivity;
import com.sysalio.driversguide.util.FeatureFlags;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import com.squareup.picasso.PicassoProvider;

import io.reactivex.observers.TestObserver;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import okhttp3.OkHttpClient;
import stubserver.StubServer;

/** The garage on a manual set up from the content stand-in. */
@RunWith(RobolectricTestRunner.class)
public class GarageFragmentTest {

    /**
     * The only VIN that every test sets up and expects to see in the list.
     */
    private static final String VIN = "WBY11AB0X0V123456";

    private static StubServer server;

    private Application app;

    private ManualRepository manuals;

    /**
     * The metadata exactly as served; some tests change its title to set up an older manual, and
     * one passes it to ManualSetupActivity.
     */
    private ManualMetadata served;

    @BeforeClass
    public static void startServer() {
        server = StubServer.start(URI.create(BuildConfig.SERVER_URL).getPort());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(PicassoProvider.class);
        // The flag is set through a static method, so it outlives the test; restoreFlags turns it
        // back on afterwards.
        FeatureFlags.setAccountEnabled(false);
        // Fetched over a plain OkHttpClient from the StubServer, for the en_GB locale.
        TestObserver<ManualMetadata> metadata = new ManualMetadataLoader(new OkHttpClient(), server.url())
                .fetchMetadata(VIN, "en_GB").test();
        waitFor(() -> metadata.valueCount() > 0);
        // waitFor has already asserted that at least one value arrived, so the first value is safe
        // to read.
        served = metadata.values().get(0);
        setUpManual(served);
    }

    /**
     * buildIntentService(...).handleIntent() runs the service's work on the calling thread, so the
     * setup is done when this method returns.
     */
    private void setUpManual(ManualMetadata metadata) {
        DownloadRegistry registry = DriversGuideApplication.getComponent(app).downloadRegistry();
        // A new download id from the app's registry goes into the setup intent.
        UUID id = registry.createDownload();
        Robolectric.buildIntentService(ManualSetupService.class,
                ManualSetupService.createIntent(app, id, VIN, metadata)).create().handleIntent();
    }

    /** Runs the set-up the app started, as the system would. */
    private void runStartedSetup() throws InterruptedException {
        // Robolectric records startService calls instead of running them; peek waits without
        // removing the intent, and getNextStartedService then takes it so it can run here.
        waitFor(() -> shadowOf(app).peekNextStartedService() != null);
        Robolectric.buildIntentService(ManualSetupService.class, shadowOf(app).getNextStartedService())
                .create().handleIntent();
        // Draining the main looper delivers what the service posted, so the rows show the result
        // before the assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void restoreFlags() {
        FeatureFlags.setAccountEnabled(true);
        // Removes the computation scheduler hook that the migration prompt test installs, since
        // RxJavaPlugins are global.
        RxJavaPlugins.reset();
    }

    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Unlike the helper in VehicleSelectionFragmentTest, this one fails the test on timeout.
        assertTrue(done.getAsBoolean());
    }

    private GarageActivity open() {
        GarageActivity activity = Robolectric.buildActivity(GarageActivity.class,
                GarageActivity.createIntentWithBackButton(app, false)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The fragment's own repository is kept, so the assertions read the same instance the
        // screen uses.
        manuals = fragment(activity).manualRepository;
        return activity;
    }

    private static RecyclerView list(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.vehicle_selection_list);
        // Measuring and laying out at a fixed 1000 by 2000 px makes the RecyclerView attach its
        // rows, so that getChildAt(0) returns the first row.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
        return list;
    }

    private static GarageFragment fragment(GarageActivity activity) {
        return (GarageFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    @Test
    public void theGarageListsTheManualAndATapOpensHomeWithIt() {
        GarageActivity activity = open();

        RecyclerView list = list(activity);
        assertEquals(1, list.getAdapter().getItemCount());
        View row = list.getChildAt(0);
        assertEquals(VIN, ((TextView) row.findViewById(R.id.vehicle_vin)).getText().toString());
        // Tapping a row outside edit mode is expected to make that manual active and start Home.
        row.performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(VIN, manuals.getActiveManual().blockingGet().getVin());
    }

    @Test
    public void aGarageTheSystemRecreatedOpensATappedManualAndLetsGoOfTheCustomerStore() {
        ActivityController<GarageActivity> garage = Robolectric.buildActivity(GarageActivity.class,
                GarageActivity.createIntentWithBackButton(app, false)).setup();
        // The tap must still work on the recreated activity, whose fragment is rebuilt by the
        // fragment manager.
        GarageActivity activity = garage.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        CustomerStore customers = fragment(activity).customerRepository;

        list(activity).getChildAt(0).performClick();
        assertEquals(HomeActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());

        // Taking the original controller through pause, stop and destroy must leave no observer on
        // the fragment's customer subject.
        garage.pause().stop().destroy();
        assertFalse(customers.getCustomerSubject().hasObservers());
    }

    @Test
    public void aSelectedVehicleHasItsDownloadDeleted() {
        GarageActivity activity = open();
        GarageFragment fragment = fragment(activity);

        // Edit mode is turned on first so that the tap selects the row rather than opening Home;
        // delete then shows the "delete_all" dialog.
        fragment.onOptionsItemSelected(new RoboMenuItem(R.id.menu_item_edit));
        list(activity).getChildAt(0).performClick();
        fragment.onOptionsItemSelected(new RoboMenuItem(R.id.menu_item_delete));
        shadowOf(Looper.getMainLooper()).idle();
        Fragment dialog = activity.getSupportFragmentManager().findFragmentByTag("delete_all");
        ((android.widget.CheckBox) dialog.getView().findViewById(R.id.deleteDownload)).setChecked(true);
        dialog.getView().findViewById(R.id.deleteDialogOk).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // With deleteDownload checked, the manual itself is expected to be gone from the
        // repository.
        assertFalse(manuals.hasManual(VIN).blockingGet());
        // If the fragment's view is already gone the count is taken as 0; otherwise the list must
        // be empty.
        assertEquals(0, fragment.getView() == null ? 0 : list(activity).getAdapter().getItemCount());
    }

    @Test
    public void anUpdateCheckOfTheCurrentManualReportsNoUpdate() throws Exception {
        GarageActivity activity = open();

        // The installed manual is the served one, so the check is expected to show the
        // "no_update_available" dialog and leave the manual in place.
        list(activity).getChildAt(0).findViewById(R.id.updateTextView).performClick();

        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("no_update_available") != null);
        assertNotNull(manuals.getManual(VIN).blockingGet());
    }

    /** Logs in to the account stand-in, with the account feature on. */
    private AccountRepository loggedIn() throws InterruptedException {
        // The account feature is switched on before logging in; restoreFlags leaves it on for the
        // next test.
        FeatureFlags.setAccountEnabled(true);
        AccountRepository account = DriversGuideApplication.getComponent(app).accountRepository();
        TestObserver<Outcome> login = account.getLoginState().test();
        account.login("code-from-the-login-page");
        waitFor(() -> login.valueCount() > 0);
        return account;
    }

    @Test
    public void aVehicleSetUpWhileLoggedInIsAddedToTheAccountAndListed() throws Exception {
        AccountRepository account = loggedIn();
        // Subscribing before the setup ensures the account update it causes is recorded.
        TestObserver<Outcome> added = account.getAccountUpdateState().test();

        Robolectric.buildActivity(ManualSetupActivity.class,
                ManualSetupActivity.createIntent(app, VIN, served)).setup();
        // ManualSetupActivity only starts the service; runStartedSetup runs it here.
        runStartedSetup();

        waitFor(() -> added.valueCount() > 0);
        assertEquals(VIN, account.getVehicles().get(0).getVin());
        assertEquals(1, list(open()).getAdapter().getItemCount());
    }

    @Test
    public void anAccountVehicleIsRemovedFromTheAccountAndItsRowGoes() throws Exception {
        AccountRepository account = loggedIn();
        TestObserver<Outcome> added = account.getAccountUpdateState().test();
        // The vehicle is put into the account directly; setUp has already stored its manual
        // locally.
        account.addManuals(List.of(new Manual.ManualBuilder().setVin(VIN).setBrand("BMW")
                .setPdfLinks(new ArrayList<>()).build()));
        waitFor(() -> added.valueCount() > 0);
        GarageActivity activity = open();
        GarageFragment fragment = fragment(activity);

        fragment.onOptionsItemSelected(new RoboMenuItem(R.id.menu_item_edit));
        list(activity).getChildAt(0).performClick();
        fragment.onOptionsItemSelected(new RoboMenuItem(R.id.menu_item_delete));
        shadowOf(Looper.getMainLooper()).idle();
        Fragment dialog = activity.getSupportFragmentManager().findFragmentByTag("delete_all");
        ((CheckBox) dialog.getView().findViewById(R.id.deleteFromAccount)).setChecked(true);
        // Subscribing before the OK click ensures the delete result is recorded.
        TestObserver<Outcome> deleted = account.deleteResults().test();
        dialog.getView().findViewById(R.id.deleteDialogOk).performClick();

        waitFor(() -> deleted.valueCount() > 0);
        // This extra idle lets the list see the removal before its count is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(deleted.values().get(0).isSuccess());
        assertTrue(account.getVehicles().isEmpty());
        assertEquals(0, list(activity).getAdapter().getItemCount());
    }

    @Test
    public void anUpdateCheckThatFindsANewerManualSetsItUpWithProgressInTheRow() throws Exception {
        // The served title becomes the manual's tbid, as the assertions show; the manual is
        // reinstalled under "older-tbid" so that the served one counts as newer.
        String tbid = served.getTitle();
        served.setTitle("older-tbid");
        setUpManual(served);
        GarageActivity activity = open();

        list(activity).getChildAt(0).findViewById(R.id.updateTextView).performClick();
        waitFor(() -> shadowOf(app).peekNextStartedService() != null);
        View row = list(activity).getChildAt(0);
        // While the setup service has been started but has not yet run, the row shows the progress
        // bar and the updating text.
        assertEquals(View.VISIBLE, row.findViewById(R.id.download_progress_bar).getVisibility());
        assertEquals(app.getString(R.string.updating_manual),
                ((TextView) row.findViewById(R.id.updateTextView)).getText().toString());
        runStartedSetup();

        row = list(activity).getChildAt(0);
        assertEquals(View.GONE, row.findViewById(R.id.download_progress_bar).getVisibility());
        // After the setup runs, the bar is gone and the row shows the served title; the label
        // contains two spaces.
        assertEquals("tbid:  " + tbid, ((TextView) row.findViewById(R.id.tbid)).getText().toString());
    }

    @Test
    public void theVideoMigrationPromptOpensOnTheMainThread() {
        TestScheduler clock = new TestScheduler();
        // Replacing the computation scheduler with a TestScheduler lets the test advance the
        // prompt's delay by hand.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
                HomeActivity.newIntentWithVins(app, new ArrayList<>(List.of(VIN)))).setup().get();

        clock.advanceTimeBy(500, TimeUnit.MILLISECONDS);
        // After 500 ms the timer has fired, but the start is posted to the main thread, so nothing
        // has been started until the looper is idled.
        assertNull(shadowOf(home).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(VideoMigrationActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void updateNowOfTheVideoMigrationOnTheHomeScreenUpdatesTheListedVehicle() throws Exception {
        served.setTitle("older-tbid");
        // The older title gives "update now" a newer manual to set up.
        setUpManual(served);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
                HomeActivity.newIntentWithVins(app, new ArrayList<>(List.of(VIN)))).setup().get();
        waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent migration = shadowOf(home).getNextStartedActivity();
        Activity prompt = Robolectric.buildActivity(VideoMigrationActivity.class, migration).setup().get();
        RecyclerView list = list(home);

        prompt.findViewById(R.id.update_now_button).performClick();
        // Hands the prompt's result code back to Home as an activity result, with no data.
        shadowOf(home).receiveResult(migration, shadowOf(prompt).getResultCode(), null);

        waitFor(() -> shadowOf(app).peekNextStartedService() != null);
        View row = list.getChildAt(0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.download_progress_bar).getVisibility());
        assertEquals(app.getString(R.string.updating_manual),
                ((TextView) row.findViewById(R.id.updateTextView)).getText().toString());
    }

    @Test
    public void aSyncSetsUpTheNewerManualAndTellsOfIt() throws Exception {
        String tbid = served.getTitle();
        served.setTitle("older-tbid");
        setUpManual(served);
        GarageActivity activity = open();
        List<String> told = new ArrayList<>();
        // observeForever delivers any value that the LiveData already holds, and clear drops it,
        // so told collects only the events of this sync.
        SyncService.Companion.getSyncEvents().observeForever(told::add);
        told.clear();

        // The sync is given the stored manuals, a loader aimed at the StubServer and the same
        // repository the garage uses.
        SyncService.Companion.startSync(app, manuals.getManuals().blockingGet(),
                new ManualMetadataLoader(new OkHttpClient(), server.url()), manuals);
        runStartedSetup();

        // Exactly one event is expected, and it names the updated VIN.
        assertEquals(List.of(VIN), told);
        assertEquals(tbid, manuals.getManual(VIN).blockingGet().getTbid());
        assertEquals("tbid:  " + tbid,
                ((TextView) list(activity).getChildAt(0).findViewById(R.id.tbid)).getText().toString());
    }
}
