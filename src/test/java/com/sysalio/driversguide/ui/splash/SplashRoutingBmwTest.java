/*
 * Robolectric tests that launch SplashActivity in a BMW build and check which screen it routes to,
 * given what is stored on the device and held by the logged-in account. One stub server listens on
 * the port of BuildConfig.SERVER_URL for the whole class. Before each test, setUp calls the
 * helpers shared with SplashFlowBmwTest and registers the Picasso provider. Each test then seeds
 * state, such as logging in through the callback intent, adding vehicles, inserting manuals or
 * creating a demo-VIN file. It relaunches the splash and reads the next started activity or the
 * fragment it shows.
 */
package com.sysalio.driversguide.ui.splash;

import static com.sysalio.driversguide.ui.splash.SplashFlowBmwTest.callback;
import static com.sysalio.driversguide.ui.splash.SplashFlowBmwTest.disclaimerAccepted;
import static com.sysalio.driversguide.ui.splash.SplashFlowBmwTest.fragment;
import static com.sysalio.driversguide.ui.splash.SplashFlowBmwTest.launch;
import static com.sysalio.driversguide.ui.splash.SplashFlowBmwTest.newProcess;
import static com.sysalio.driversguide.ui.splash.SplashFlowBmwTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assume.assumeTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.squareup.picasso.PicassoProvider;
import com.sysalio.driversguide.BuildConfig;
import com.sysalio.driversguide.model.data.Brand;
import com.sysalio.driversguide.model.data.Manual;
import com.sysalio.driversguide.ui.forms.VehicleSelectionFragment;
import com.sysalio.driversguide.ui.garage.GarageActivity;
import com.sysalio.driversguide.ui.home.HomeActivity;
import com.sysalio.driversguide.ui.manualsetup.ManualSetupActivity;
import com.sysalio.driversguide.util.BrandStringsKt;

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
import java.util.Collections;

import stubserver.StubServer;

/**
 * Where the launcher goes next for the brand BMW, by the manuals stored and the account's
 * vehicles, with the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashRoutingBmwTest {

    /** A BMW the content stand-in knows. */
    private static final String VIN = "WBA5R1C50KAJ12345";

    /** A VIN the account does not hold. */
    private static final String OTHER_VIN = "WBA00000000000042";

    /**
     * Shared by every test; it is started before the first test and stopped after the last.
     */
    private static StubServer server;

    private Application app;

    @BeforeClass
    public static void startServer() {
        // Uses the port from the app's configured server URL, so that the app's requests reach
        // this stub server.
        server = StubServer.start(URI.create(BuildConfig.SERVER_URL).getPort());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void setUp() {
        // In builds of other brands, this makes JUnit skip each test rather than fail it.
        assumeTrue(BuildConfig.CURRENT_BRAND == Brand.BMW);
        app = RuntimeEnvironment.getApplication();
        newProcess();
        disclaimerAccepted();
        // The manifest's provider, which the vehicle list's images need.
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    @Test
    public void accountVehiclesWithNoManualStoredOpenTheGarage() {
        loggedInWithVehicle();

        assertEquals(GarageActivity.class.getName(), nextScreen(launch(new Intent(app, SplashActivity.class))));
    }

    @Test
    public void aStoredManualTheAccountLacksIsOfferedForSelection() {
        // The account gains no vehicle here, so the stored manual's VIN is one the account does
        // not hold.
        loggedIn().manualRepository.insertManual(manual(OTHER_VIN));

        Activity next = launch(new Intent(app, SplashActivity.class));
        // The wait is this test's only check, because the selection screen is a fragment within
        // the splash and not a new activity.
        waitFor(() -> fragment(next) instanceof VehicleSelectionFragment);
    }

    @Test
    public void storedManualsTheAccountHasOpenHome() {
        loggedInWithVehicle().manualRepository.insertManual(manual(VIN));

        assertEquals(HomeActivity.class.getName(), nextScreen(launch(new Intent(app, SplashActivity.class))));
    }

    @Test
    public void aStoredDemoVinGoesOnWithTheManualSetUp() throws Exception {
        int demoVin = BrandStringsKt.getDemoVinIds().get(0);
        // An empty file in filesDir, named after the first demo VIN's string, is all this test
        // stores.
        new File(app.getFilesDir(), app.getString(demoVin)).createNewFile();

        assertEquals(ManualSetupActivity.class.getName(), nextScreen(launch(new Intent(app, SplashActivity.class))));
    }

    /** Logs in through the callback; the account and customer are then stored. */
    private static SplashFragment loggedIn() {
        // Launching with the callback intent starts login with that code. The splash's fragment is
        // kept so that its repositories can be reached.
        SplashFragment splash = (SplashFragment) fragment(launch(callback("a-code")));
        // Login finishes asynchronously, so callers may use the repositories only after the
        // customer is present.
        waitFor(() -> splash.customerProvider.getCustomer() != null);
        return splash;
    }

    /** Logged in, with the account holding the BMW. */
    private static SplashFragment loggedInWithVehicle() {
        SplashFragment splash = loggedIn();
        splash.authRepository.addManuals(Collections.singletonList(manual(VIN)));
        // The vehicles appear only after addManuals' work completes, so the test waits for them
        // before relaunching.
        waitFor(() -> !splash.authRepository.getVehicles().isEmpty());
        return splash;
    }

    /**
     * Only the VIN varies between calls. Brand, tbid and the empty PDF list are always the same.
     */
    private static Manual manual(String vin) {
        return new Manual.ManualBuilder().setVin(vin).setBrand("BMW").setTbid("G20").setPdfLinks(new ArrayList<>())
                .build();
    }

    /** The class of the activity the screen starts next. */
    private static String nextScreen(Activity splash) {
        Intent[] next = new Intent[1];
        // The one-element array carries the intent out of the lambda, which can capture only
        // effectively final locals. The shadow's getNextStartedActivity is polled until the splash
        // has started something.
        waitFor(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
        return next[0].getComponent().getClassName();
    }
}
