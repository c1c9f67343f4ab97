/*
 * Runs the policy acceptance and account management screens against a StubServer, after logging in
 * through the app's account repository before each test. The server is started once per class on
 * the port of BuildConfig.SERVER_URL. A polling helper sleeps and drains the main looper, so
 * results that come from other threads get delivered. One test fetches the current policy, accepts
 * it on screen and checks the stored consents. The other test edits the first name, then signs out
 * and checks the stored customer and the screen that opens next.
 */
package com.sysalio.driversguide.ui.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.bmwi.driversguide.china.R;
import com.google.android.material.textfield.TextInputLayout;
import com.sysalio.driversguide.AppComponent;
import com.sysalio.driversguide.BuildConfig;
import com.sysalio.driversguide.DriversGuideApplication;
import com.sysalio.driversguide.account.PrivacyPolicyManager;
import com.sysalio.driversguide.backend.database.DatabaseHelper;
import com.sysalio.driversguide.model.api.policies.PrivacyPolicy;
import com.sysalio.driversguide.store.AccountStore;
import com.sysalio.driversguide.store.CustomerStore;
import com.sysalio.driversguide.ui.account.manage.AccountManagementActivity;
import com.sysalio.driversguide.ui.account.policy.PolicyAcceptanceActivity;
import com.sysalio.driversguide.ui.splash.SplashActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URI;
import java.util.function.BooleanSupplier;

import io.reactivex.observers.TestObserver;
import stubserver.StubServer;

/** The policy acceptance and account screens, logged in at the account stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {

    /**
     * Shared by all tests in the class; it is started before the first test and stopped after the
     * last.
     */
    private static StubServer server;

    private Application app;

    private AppComponent component;

    @BeforeClass
    public static void startServer() {
        // The port is taken from the server URL, so the app's requests reach this server.
        server = StubServer.start(URI.create(BuildConfig.SERVER_URL).getPort());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Waits until the condition holds, running what the main thread is given meanwhile. */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        // The wait gives up after 10 s, and the assertion below then fails the test instead of
        // letting it hang.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(5);
            // Draining the main looper on each round lets callbacks posted to it run; a condition
            // that is set from the main thread would otherwise never turn true.
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    @Before
    public void logIn() throws Exception {
        app = RuntimeEnvironment.getApplication();
        component = DriversGuideApplication.getComponent(app);
        // The test subscribes before logging in, so the state that the login emits is recorded.
        TestObserver<?> logins = component.accountRepository().getLoginState().test();
        component.accountRepository().login("code-from-the-login-page");
        // Any emitted login state ends the wait; whether the login succeeded is not checked here.
        await(() -> logins.valueCount() > 0);
    }

    /**
     * Each call builds new store objects over a new DatabaseHelper and shares nothing with the
     * app's own instances, so every poll reads what is stored at that moment.
     */
    private CustomerStore customers() {
        DatabaseHelper database = new DatabaseHelper(app);
        return new CustomerStore(database, new AccountStore(database));
    }

    @Test
    public void aRequiredPolicyIsAcceptedAndItsConsentsReachTheServer() throws Exception {
        PrivacyPolicyManager policies = component.privacyPolicyManager();
        TestObserver<?> updates = policies.getPolicyUpdates().test();
        policies.fetchPolicy();
        await(() -> updates.valueCount() > 0);
        PrivacyPolicy policy = policies.getCurrentPolicy();
        // This precondition makes the screen check meaningful: the fetched policy must still need
        // acceptance before the button is pressed.
        assertTrue(PrivacyPolicyManager.Companion.needsAcceptance(policies.getConsents(), policy));

        Activity activity = Robolectric.buildActivity(PolicyAcceptanceActivity.class).setup().get();
        assertEquals(policy.policyBodyText(),
                ((TextView) activity.findViewById(R.id.policy_text)).getText().toString());
        // The click's work completes asynchronously as far as the test can see, so the screen
        // finishing is awaited rather than checked at once.
        activity.findViewById(R.id.policy_accept_button).performClick();

        await(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The stored consents are the ones the server answered with.
        assertFalse(policies.getConsents().isEmpty());
        assertFalse(PrivacyPolicyManager.Companion.needsAcceptance(policies.getConsents(), policy));
    }

    @Test
    public void aNameChangeAndLogoutChangeTheStoredCustomer() throws Exception {
        Activity activity = Robolectric.buildActivity(AccountManagementActivity.class).setup().get();
        EditText firstName = ((TextInputLayout) activity.findViewById(R.id.account_first_name_wrapper))
                .getEditText();
        // "Sam" is the given name that the logged-in customer is expected to have.
        assertEquals("Sam", firstName.getText().toString());

        firstName.setText("Alex");
        // The DONE editor action commits the edit; setText alone is not what the test relies on to
        // save it.
        firstName.onEditorAction(EditorInfo.IME_ACTION_DONE);
        await(() -> "Alex".equals(customers().getCustomer().getGivenName()));

        activity.findViewById(R.id.accountSignOut).performClick();
        // This check runs without waiting, so the sign-out must clear the stored customer before
        // performClick returns.
        assertNull(customers().getCustomer());
        assertEquals(SplashActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
