/*
 * Tests the vehicle selection that NewOwnersManualActivity shows after login. Manuals are first
 * written to the local database; the fragment lists them with checkboxes, and continuing goes
 * through alert dialogs before the vehicles are saved to the account and Home opens. A StubServer
 * on the configured port answers the login and account calls, and each test logs in first. Results
 * are checked in both places they land: the account's vehicle list and the manual table. The last
 * test calls onBindViewHolder directly to check that an unchecked choice stays with its manual
 * rather than with its row.
 */
package com.sysalio.driversguide.ui.forms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.bmwi.driversguide.china.R;
import com.squareup.picasso.PicassoProvider;
import com.sysalio.driversguide.BuildConfig;
import com.sysalio.driversguide.DriversGuideApplication;
import com.sysalio.driversguide.account.AccountRepository;
import com.sysalio.driversguide.backend.api.Outcome;
import com.sysalio.driversguide.backend.database.DatabaseHelper;
import com.sysalio.driversguide.model.api.account.Vehicle;
import com.sysalio.driversguide.model.data.Manual;
import com.sysalio.driversguide.ui.home.HomeActivity;
import com.sysalio.driversguide.ui.newownersmanual.NewOwnersManualActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import io.reactivex.observers.TestObserver;
import stubserver.StubServer;

/** The choice of the stored vehicles that go to the account after login. */
@RunWith(RobolectricTestRunner.class)
public class VehicleSelectionFragmentTest {

    /**
     * These are three distinct VINs; which ones a test passes and unchecks decides what it expects
     * in the account and in the database.
     */
    private static final String KEPT = "WBA5R1C50KAJ12345";
    private static final String SAVED = "WBS8M9C55J5K12345";
    private static final String DROPPED = "WBY11AB0X0V123456";

    /**
     * Started once for the class, on the port of BuildConfig.SERVER_URL.
     */
    private static StubServer server;

    private Application app;
    private AccountRepository account;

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
        // Registers Picasso's content provider so that Picasso can initialise when the list loads
        // images.
        Robolectric.setupContentProvider(PicassoProvider.class);
        account = DriversGuideApplication.getComponent(app).accountRepository();
        TestObserver<Outcome> login = account.getLoginState().test();
        account.login("code-from-the-login-page");
        // Any emitted login state ends the wait.
        waitFor(() -> login.valueCount() > 0);
    }

    /**
     * This helper sleeps and idles at least once and never asserts; on timeout it simply returns,
     * and the caller's own checks fail.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        do {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
        } while (!done.getAsBoolean() && System.currentTimeMillis() < end);
    }

    private static void pressOk() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the positive button's handler and anything it posts run before the caller
        // continues.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Stores manuals of the VINs, none in the account, and shows them for selection. */
    private NewOwnersManualActivity showSelection(String... vins) throws Exception {
        List<Manual> manuals = new ArrayList<>();
        for (String vin : vins) {
            Manual manual = new Manual.ManualBuilder().setVin(vin).setBrand("BMW")
                    .setPdfLinks(new ArrayList<>()).build();
            // The manuals are stored before the screen opens, so the stored() checks later have
            // rows that must be kept or deleted.
            new DatabaseHelper(app).manualDao().create(manual);
            manuals.add(manual);
        }
        NewOwnersManualActivity host = Robolectric.buildActivity(NewOwnersManualActivity.class).setup().get();
        // The fragment receives the manuals directly, in the order given, which sets the row
        // positions that the tests use.
        host.navigateTo(VehicleSelectionFragment.Companion.newInstance(manuals, host));
        shadowOf(Looper.getMainLooper()).idle();
        return host;
    }

    /** Continues, agrees to save the VINs and waits for Home. */
    private Intent continueAndSave(NewOwnersManualActivity host) throws InterruptedException {
        pressOk();
        Intent[] started = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so the one-element array keeps the
        // intent for the caller; Home starts asynchronously, hence the polling.
        waitFor(() -> (started[0] = shadowOf(host).getNextStartedActivity()) != null);
        return started[0];
    }

    private List<String> accountVins() {
        return account.getVehicles().stream().map(Vehicle::getVin).collect(Collectors.toList());
    }

    private boolean stored(String vin) throws Exception {
        return new DatabaseHelper(app).manualDao().idExists(vin);
    }

    @Test
    public void continuingWithAllCheckedSavesThemToTheAccount() throws Exception {
        NewOwnersManualActivity host = showSelection(KEPT, SAVED);

        // With every vehicle still checked, only one dialog is expected: the save prompt that
        // continueAndSave answers.
        host.findViewById(R.id.continue_button).performClick();
        Intent home = continueAndSave(host);

        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(accountVins().containsAll(List.of(KEPT, SAVED)));
        assertTrue(stored(KEPT) && stored(SAVED));
    }

    @Test
    public void uncheckedVehiclesAreDeletedAfterTheWarning() throws Exception {
        NewOwnersManualActivity host = showSelection(KEPT, DROPPED);
        RecyclerView list = host.findViewById(R.id.vehicle_selection_list);
        // Position 1 holds DROPPED, the second VIN passed to showSelection, and clicking its
        // checkbox unchecks it.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.checkBox).performClick();

        host.findViewById(R.id.continue_button).performClick();
        // This first OK answers the warning about unchecked vehicles; continueAndSave then answers
        // the save prompt.
        pressOk();
        Intent home = continueAndSave(host);

        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(accountVins().contains(KEPT));
        assertFalse(accountVins().contains(DROPPED));
        assertTrue(stored(KEPT));
        // The unchecked vehicle's manual is deleted from the database as well as being kept out of
        // the account.
        assertFalse(stored(DROPPED));
    }

    @Test
    public void aRowReboundToAnotherVehicleKeepsTheEarlierChoice() throws Exception {
        NewOwnersManualActivity host = showSelection(KEPT, DROPPED);
        RecyclerView list = host.findViewById(R.id.vehicle_selection_list);
        VehicleSelectionAdapter adapter = (VehicleSelectionAdapter) list.getAdapter();
        VehicleSelectionViewHolder row = (VehicleSelectionViewHolder) list.findViewHolderForAdapterPosition(1);
        row.itemView.findViewById(R.id.checkBox).performClick();

        // A scrolled list binds the row to the other vehicle.
        adapter.onBindViewHolder(row, 0);

        // Only DROPPED may be unselected: rebinding the unchecked row to KEPT must neither uncheck
        // KEPT nor forget the choice made for DROPPED.
        assertEquals(List.of(DROPPED),
                adapter.getUnselectedManuals().stream().map(Manual::getVin).collect(Collectors.toList()));
    }
}
