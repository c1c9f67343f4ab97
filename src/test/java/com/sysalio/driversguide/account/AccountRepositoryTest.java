/*
 * Tests login, and the access-token refresh the account calls depend on, against a stub server.
 * The server listens on the port of the app's server URL, so the app's own clients reach it. Each
 * test takes the repository from the application's component, subscribes to a state stream and
 * then triggers the action. It waits with await, which also runs work posted to the main looper.
 * Tokens are read back from the same shared preferences the repository writes.
 */
package com.sysalio.driversguide.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.sysalio.driversguide.BuildConfig;
import com.sysalio.driversguide.DriversGuideApplication;
import com.sysalio.driversguide.backend.api.Outcome;
import com.sysalio.driversguide.backend.api.TokenApi;
import com.sysalio.driversguide.backend.database.DatabaseHelper;
import com.sysalio.driversguide.backend.gcdm.GcdmCredentials;
import com.sysalio.driversguide.model.api.account.Customer;
import com.sysalio.driversguide.model.data.Manual;
import com.sysalio.driversguide.store.CustomerStore;
import com.sysalio.driversguide.util.AuthTokenInterceptor;
import com.sysalio.driversguide.util.BasicAuthInterceptor;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import analytics.AnalyticsSdk;
import io.reactivex.observers.TestObserver;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.HttpException;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import stubserver.StubServer;

/** Login, and the token handling the account calls rest on, against the account stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountRepositoryTest {

    /**
     * One server is shared by every test in the class. It is started before the first test and
     * stopped after the last.
     */
    private static StubServer server;

    private Application app;

    private AccountRepository repository;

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
        app = RuntimeEnvironment.getApplication();
        // Taken from the application's component, so the repository uses the same clients and
        // stores as the app.
        repository = DriversGuideApplication.getComponent(app).accountRepository();
        // Clearing the SDK's events means the refresh count checked below holds only the events of
        // the current test.
        AnalyticsSdk.clear();
    }

    /** Waits for the first value, running what the main thread is given meanwhile. */
    static <T> T await(TestObserver<T> observer) throws InterruptedException {
        // The wait gives up after ten seconds, and assertValueCount then fails the test instead of
        // letting it hang.
        long end = System.currentTimeMillis() + 10_000;
        while (observer.valueCount() == 0 && System.currentTimeMillis() < end) {
            // The sleep gives the network threads time, and idle then runs whatever they posted to
            // the main looper.
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The test also fails if a second value arrived before this check.
        observer.assertValueCount(1);
        return observer.values().get(0);
    }

    private Outcome login(String code) throws InterruptedException {
        // The observer is attached before login runs, so the outcome cannot be emitted before
        // anyone listens.
        TestObserver<Outcome> outcomes = repository.getLoginState().test();
        repository.login(code);
        return await(outcomes);
    }

    private AccountStore tokens() {
        return new AccountStore(
                app.getSharedPreferences(AccountStore.PREFERENCES, Context.MODE_PRIVATE));
    }

    @Test
    public void loginWithACodeStoresTheTokenAccountAndCustomer() throws Exception {
        // The stub server takes this code and answers with tokens and the customer the assertions
        // expect.
        assertTrue(login("code-from-the-login-page").isSuccess());

        assertTrue(tokens().isLoggedIn());
        // Reading the customer through a new database helper and store checks what was saved, not
        // what the repository holds in memory.
        DatabaseHelper database = new DatabaseHelper(app);
        Customer customer = new CustomerStore(database,
                new com.sysalio.driversguide.store.AccountStore(database)).getCustomer();
        assertEquals("Sam", customer.getGivenName());
        assertTrue(customer.getAccountInfo().isActivated());
    }

    @Test
    public void aRefusedCodeGivesAFailureAndLeavesNoToken() throws Exception {
        Outcome outcome = login("invalid");

        assertTrue(outcome.isFailure());
        // The failure carries the HTTP error itself, since the stub server answers the code
        // "invalid" with 400.
        assertEquals(400, ((HttpException) outcome.getError()).code());
        assertNull(tokens().getAccessToken());
    }

    @Test
    public void anExpiredTokenIsRefreshedOnceAndTheCallRetried() throws Exception {
        login("code-from-the-login-page");
        String expired = tokens().getAccessToken();
        // The stub server now refuses the current access token, so the next protected call gets a
        // 401.
        server.expireAccessTokens();
        Manual manual = new Manual.ManualBuilder().setVin("WBA5R1C50KAJ12345").setBrand("BMW")
                .setPdfLinks(new ArrayList<>()).build();

        // The observer is subscribed before addManuals so the update outcome is not missed.
        TestObserver<Outcome> updates = repository.getAccountUpdateState().test();
        repository.addManuals(List.of(manual));

        assertTrue(await(updates).isSuccess());
        // Exactly one refresh is expected: the retried call succeeds with the new token, so no
        // second refresh starts.
        assertEquals(1, AnalyticsSdk.events().stream()
                .filter(event -> event.name().equals("TokenRefreshStarted")).count());
        assertNotEquals(expired, tokens().getAccessToken());
        // The vehicle list holds the manual's VIN, so the retried call reached the server.
        assertEquals("WBA5R1C50KAJ12345", repository.getVehicles().get(0).getVin());
    }

    @Test
    public void theRefusedResponseIsClosedBeforeTheCallIsSentWithTheRenewedToken() throws Exception {
        login("code-from-the-login-page");
        server.expireAccessTokens();
        // The interceptor needs a token API to refresh with. This one is built by hand, with basic
        // auth for the STAND_IN environment.
        TokenApi tokenApi = new Retrofit.Builder().baseUrl(BuildConfig.SERVER_URL)
                .client(new OkHttpClient.Builder().addInterceptor(new BasicAuthInterceptor(
                        BuildConfig.SERVER_URL, GcdmCredentials.Environment.STAND_IN)).build())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build().create(TokenApi.class);
        List<Response> responses = new ArrayList<>();
        // The recording interceptor is added after AuthTokenInterceptor, so it runs inside each of
        // that interceptor's proceed calls and records every attempt.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new AuthTokenInterceptor(tokens(), tokenApi))
                .addInterceptor(chain -> {
                    responses.add(chain.proceed(chain.request()));
                    return responses.get(responses.size() - 1);
                }).build();

        // This path is protected by the access token. Closing the final response releases it.
        client.newCall(new Request.Builder()
                .url(server.url() + "/gcdm/protected/v4/app/android/customers").build()).execute().close();

        // The first attempt met the expired token.
        assertEquals(401, responses.get(0).code());
        // The 401 body must already be closed when the retry is sent, otherwise that response
        // stays open during the second call.
        assertFalse(responses.get(0).body().source().isOpen());
        // Two responses: the refused attempt and the retry with the renewed token.
        assertEquals(2, responses.size());
    }

    @Test
    public void aRefusedRefreshFailsTheCallWithAnIoErrorAndClearsTheToken() throws Exception {
        login("code-from-the-login-page");
        server.expireAccessTokens();
        // The refresh token is swapped for one the stub server does not know, so the refresh after
        // the 401 is refused. commit writes it before the call starts.
        app.getSharedPreferences(AccountStore.PREFERENCES, Context.MODE_PRIVATE).edit()
                .putString("KEY_REFRESH_TOKEN", "refresh-unknown").commit();

        TestObserver<Outcome> updates = repository.getAccountUpdateState().test();
        // Even an empty list makes an account call, which meets the expired token.
        repository.addManuals(List.of());

        Outcome outcome = await(updates);
        // The refused refresh comes back as an IOException rather than an HTTP error.
        assertTrue(outcome.getError() instanceof IOException);
        // The stored access token is cleared as well.
        assertNull(tokens().getAccessToken());
    }
}
