/*
 * Robolectric tests for SplashActivity's onboarding in BMW builds: the disclaimer and its
 * analytics prompt, the login and register links, the legal notice, and login callbacks answered
 * by a StubServer. Before each test, assumeTrue skips the test on other brands, and
 * SplashFragment's static legalAccepted flag is cleared so the test starts as a new process would.
 * disclaimerAccepted stores analytics as enabled, which is enough for the launcher to show the
 * login directly. waitFor advances the main looper's clock in 100 ms steps while background
 * threads run, and fails after fifteen seconds.
 */
package com.sysalio.driversguide.ui.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bmwi.driversguide.china.R;
import com.sysalio.driversguide.BuildConfig;
import com.sysalio.driversguide.backend.analytics.AnalyticsTracker;
import com.sysalio.driversguide.model.data.Brand;
import com.sysalio.driversguide.ui.account.policy.PolicyAcceptanceActivity;
import com.sysalio.driversguide.ui.home.imprint.ImprintFragment;
import com.sysalio.driversguide.util.CallbackUrlKtKt;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.net.URI;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * The onboarding from the launcher for the brand BMW (pom.xml runs the *BmwTest classes with it):
 * the legal disclaimer, the analytics prompt and the login, with the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashFlowBmwTest {

    /**
     * Started and stopped once for the whole class.
     */
    private static StubServer server;

    @BeforeClass
    public static void startServer() {
        server = StubServer.start(URI.create(BuildConfig.SERVER_URL).getPort());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void setUp() {
        // On other brands every test is reported as skipped rather than failed.
        assumeTrue(BuildConfig.CURRENT_BRAND == Brand.BMW);
        // Runs after the assumption, so skipped tests leave the static field alone.
        newProcess();
    }

    @Test
    public void theDisclaimerIsAcceptedOnce() {
        Activity splash = launch(SplashActivity.newIntent(RuntimeEnvironment.getApplication()));
        // The accept button appears only after asynchronous start-up.
        waitFor(() -> shown(splash, R.id.accept_button));

        // Ticking the checkbox means accepting with analytics, so no prompt follows and the login
        // shows at once.
        splash.findViewById(R.id.checkbox).performClick();
        splash.findViewById(R.id.accept_button).performClick();
        assertTrue(shown(splash, R.id.login_button));

        // Even after the static flag is cleared, the disclaimer is not asked again, because the
        // acceptance is also stored outside that field.
        newProcess();
        Activity next = launch(SplashActivity.newIntent(RuntimeEnvironment.getApplication()));
        waitFor(() -> shown(next, R.id.login_button));
        assertFalse(shown(next, R.id.accept_button));
    }

    @Test
    public void theAnalyticsPromptsAnswerRestartsTheFlow() {
        Activity splash = launch(SplashActivity.newIntent(RuntimeEnvironment.getApplication()));
        waitFor(() -> shown(splash, R.id.accept_button));
        // Accepted without analytics: the prompt asks once more.
        splash.findViewById(R.id.accept_button).performClick();

        // Accepting without the checkbox starts UsageAnalyticsActivity for a result, with request
        // code 1.
        ShadowActivity.IntentForResult prompt = shadowOf(splash).getNextStartedActivityForResult();
        assertEquals(1, prompt.requestCode);
        // The prompt is built from the intent the splash started, and allow ends it with
        // RESULT_OK.
        Activity usageAnalytics =
                Robolectric.buildActivity(UsageAnalyticsActivity.class, prompt.intent).setup().get();
        usageAnalytics.findViewById(R.id.allow_button).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(usageAnalytics).getResultCode());

        // Robolectric does not route results, so the result is handed back to the splash by hand.
        // The flow then shows the login and starts no further prompt.
        shadowOf(splash).receiveResult(prompt.intent, Activity.RESULT_OK, null);
        assertTrue(shown(splash, R.id.login_button));
        assertNull(shadowOf(splash).getNextStartedActivityForResult());
    }

    @Test
    public void theLoginButtonsOpenTheLoginAndRegisterPages() {
        disclaimerAccepted();
        Activity splash = launch(SplashActivity.newIntent(RuntimeEnvironment.getApplication()));
        waitFor(() -> shown(splash, R.id.login_button));

        splash.findViewById(R.id.login_button).performClick();
        // Both pages open as URLs under BuildConfig.SERVER_URL, so the server answers them in
        // these tests.
        assertEquals(BuildConfig.SERVER_URL + "/login",
                shadowOf(splash).getNextStartedActivity().getDataString());
        splash.findViewById(R.id.login_register_button).performClick();
        assertEquals(BuildConfig.SERVER_URL + "/register",
                shadowOf(splash).getNextStartedActivity().getDataString());
    }

    @Test
    public void theLoginScreensLegalNoticeOpensTheImprintWithItsEntries() {
        disclaimerAccepted();
        Activity splash = launch(SplashActivity.newIntent(RuntimeEnvironment.getApplication()));
        waitFor(() -> shown(splash, R.id.login_button));

        splash.findViewById(R.id.login_info_legal_notice_button).performClick();
        // The legal notice replaces the fragment in fragment_container with ImprintFragment.
        waitFor(() -> fragment(splash) instanceof ImprintFragment);

        // The list is found by its data binding layout tag. The test passes once the list has a
        // row, and waitFor fails it otherwise.
        RecyclerView entries = fragment(splash).getView().findViewWithTag("layout/fragment_imprint_0");
        waitFor(() -> entries.getChildCount() > 0);
    }

    @Test
    public void aLoginCallbackLogsIn() {
        disclaimerAccepted();
        // Launched straight from the callback URL. The server accepts the code a-code here.
        Activity splash = launch(callback("a-code"));

        // Logged in to an account with no vehicles and with no manual stored: VIN entry follows.
        waitFor(() -> shown(splash, R.id.vin_entry));
        // accountStore is read from the fragment to confirm that the login was stored.
        assertTrue(((SplashFragment) fragment(splash)).accountStore.isLoggedIn());
    }

    @Test
    public void aLoginCallbackToASecondLauncherLeavesTheStoppedOneIdle() {
        disclaimerAccepted();
        // The first launcher carries a VIN in its intent.
        Intent withVin = SplashActivity.newIntent(RuntimeEnvironment.getApplication())
                .putExtra("VIN", "WBA5R1C50KAJ12345");
        ActivityController<SplashActivity> launcher =
                Robolectric.buildActivity(SplashActivity.class, withVin).setup();
        Activity first = launcher.get();
        waitFor(() -> shown(first, R.id.login_button));
        // The first launcher is paused and stopped, as when another activity comes to the front,
        // and the callback then arrives at a second launcher.
        launcher.pause().stop();
        Activity second = launch(callback("a-code"));
        // Waits both for VIN entry in the second launcher and for the stopped first launcher to
        // start something. peek leaves that intent queued for the count below.
        waitFor(() -> shown(second, R.id.vin_entry) && shadowOf(first).peekNextStartedActivity() != null);
        // Two more seconds of looper time let any later or repeated starts by the first launcher
        // run before counting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        int policyScreens = 0;
        // Drains the first launcher's started intents, counting only PolicyAcceptanceActivity.
        for (Intent next; (next = shadowOf(first).getNextStartedActivity()) != null; ) {
            policyScreens += next.getComponent().getClassName()
                    .equals(PolicyAcceptanceActivity.class.getName()) ? 1 : 0;
        }
        assertEquals(1, policyScreens);
        // The VIN from the first launcher's intent reaches the second launcher's field.
        assertEquals("WBA5R1C50KAJ12345",
                ((TextView) second.findViewById(R.id.vin_entry)).getText().toString());
    }

    @Test
    public void aRefusedLoginShowsItsError() {
        disclaimerAccepted();
        // The server refuses the code invalid, and the flow goes back to the login.
        Activity splash = launch(callback("invalid"));

        waitFor(() -> shown(splash, R.id.login_button));
        // The error label is looked up by its data binding tag.
        TextView error = fragment(splash).getView().findViewWithTag("binding_1");
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(splash.getString(R.string.invalid_email), error.getText().toString());
        assertFalse(((SplashFragment) fragment(splash)).accountStore.isLoggedIn());
    }

    /** As after a restart of the app: the fragment keeps an accepted disclaimer in a static field. */
    static void newProcess() {
        // Sets the private static field by reflection. ReflectionHelpers throws if the field is
        // not found.
        ReflectionHelpers.setStaticField(SplashFragment.class, "legalAccepted", false);
    }

    /** What accepting the disclaimer with analytics on stores. */
    static void disclaimerAccepted() {
        // Storing analytics as enabled alone lets the launcher skip the disclaimer in these tests.
        new AnalyticsTracker(RuntimeEnvironment.getApplication()).setAnalyticsDisabled(false);
    }

    static Intent callback(String code) {
        // A VIEW intent for the app's callback URL, with the code as its query parameter.
        return new Intent(Intent.ACTION_VIEW, Uri.parse(CallbackUrlKtKt.getCallbackUrl() + "?code=" + code));
    }

    static Activity launch(Intent intent) {
        // setup() runs the lifecycle up to resume.
        return Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
    }

    static androidx.fragment.app.Fragment fragment(Activity activity) {
        // The fragment in fragment_container changes as the flow advances, so callers fetch it
        // anew each time.
        return ((androidx.fragment.app.FragmentActivity) activity).getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container);
    }

    /** Whether the splash screen shows the view. */
    static boolean shown(Activity splash, int id) {
        View view = splash.findViewById(id);
        // isShown also needs every ancestor to be visible, so a view in a hidden step counts as
        // not shown, and a missing id gives false.
        return view != null && view.isShown();
    }

    /** Runs the main looper, its clock and the app's background work until the condition holds. */
    static void waitFor(BooleanSupplier condition) {
        // Unlike a plain wait that just returns, this loop fails with "timed out" once fifteen
        // seconds of wall clock have passed.
        long end = System.currentTimeMillis() + 15_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // idleFor moves the looper's clock forward by 100 ms, running delayed posts as well as
            // due ones. The sleep lets background threads deliver their results.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt fails the test instead of ending the wait silently.
                throw new AssertionError(e);
            }
        }
    }
}
