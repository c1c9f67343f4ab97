/*
 * Robolectric tests for the new owner's manual screen. They cover VIN entry, the dialogs, the
 * metadata request against a StubServer, the hand-off to ManualSetupActivity and
 * ManualSetupService, and the format, unknown-VIN and duplicate paths. A download is driven by
 * clicking continue, confirming the latest dialog with agree, and pumping the main looper with
 * waitFor until a test-specific condition holds. Robolectric only records started activities and
 * services, so each test reads the started intent and builds or handles the target itself. The
 * default locale is US before every test, and one test switches it to German.
 */
package com.sysalio.driversguide.ui.newownersmanual;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.bmwi.driversguide.china.R;
import com.sysalio.driversguide.BuildConfig;
import com.sysalio.driversguide.backend.database.DatabaseHelper;
import com.sysalio.driversguide.model.data.Manual;
import com.sysalio.driversguide.service.ManualSetupService;
import com.sysalio.driversguide.ui.home.HomeActivity;
import com.sysalio.driversguide.ui.manualsetup.ManualSetupActivity;
import com.sysalio.driversguide.ui.newownersmanual.vin.VinStore;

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
import java.util.Locale;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** VIN entry on the new owner's manual screen, the metadata download and the manual set-up. */
@RunWith(RobolectricTestRunner.class)
public class OwnersManualFragmentTest {

    /**
     * In these tests the server returns a manual for this VIN.
     */
    private static final String VIN = "WBY11AB0X0V123456";

    private static StubServer server;

    @BeforeClass
    public static void startServer() {
        // Takes the port from BuildConfig.SERVER_URL so the screen's own requests reach the
        // server.
        server = StubServer.start(URI.create(BuildConfig.SERVER_URL).getPort());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    private static FragmentActivity launch() {
        return Robolectric.buildActivity(NewOwnersManualActivity.class).setup().get();
    }

    private static EditText vinField(Activity activity) {
        return activity.findViewById(R.id.vin_entry);
    }

    /** Presses the dialog's positive button. */
    private static void agree() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs whatever the button posted, such as the request or the next start.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Downloads, agrees to save the VIN and waits until the download's answer has arrived. */
    private static void download(FragmentActivity activity, BooleanSupplier done) throws InterruptedException {
        // The click is followed by agree, which answers whichever dialog is latest at that moment.
        activity.findViewById(R.id.continue_button).performClick();
        agree();
        waitFor(done);
    }

    /**
     * Sleeps and idles at least once before checking, so even () -> true gets one pass. It gives
     * up after ten seconds without failing, leaving the caller's assertion to report the problem.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        do {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
        } while (!done.getAsBoolean() && System.currentTimeMillis() < end);
    }

    private static String error(Activity activity) {
        TextView message = activity.findViewById(R.id.message);
        // Returns null while the message view is hidden, so waitFor(() -> error(activity) != null)
        // waits until an error is shown.
        return message.getVisibility() == View.VISIBLE ? message.getText().toString() : null;
    }

    @Before
    public void setUp() {
        // Tests that need another locale set it after this, before they launch.
        Locale.setDefault(Locale.US);
    }

    /** The sample manual is English: a German device is asked to take it in English. */
    @Test
    public void aDownloadedVinIsSetUpAndOpensHome() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Set after setUp and before launch, so the screen is built and sends its request under
        // the German locale.
        Locale.setDefault(Locale.GERMANY);
        FragmentActivity activity = launch();
        vinField(activity).setText(VIN);
        // Kept so the wait below can tell when a newer dialog has replaced it.
        Dialog saveVin = ShadowDialog.getLatestDialog();

        download(activity, () -> ShadowDialog.getLatestDialog() != saveVin);
        // The new dialog's message must be the string for no manual in the device's language.
        assertEquals(activity.getString(R.string.popup_nomanualfound_language),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        // Agreeing to the English manual starts ManualSetupActivity.
        agree();

        Intent setupIntent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ManualSetupActivity.class.getName(), setupIntent.getComponent().getClassName());
        Activity setup = Robolectric.buildActivity(ManualSetupActivity.class, setupIntent).setup().get();
        // The set-up screen starts the service. Its intent is read from the application and
        // handled on this thread.
        Intent service = shadowOf(app).getNextStartedService();
        Robolectric.buildIntentService(ManualSetupService.class, service).create().handleIntent();
        shadowOf(Looper.getMainLooper()).idle();

        // The idle above delivers the service's progress to the activity before these checks run.
        assertEquals(1000, ((ProgressBar) setup.findViewById(R.id.download_progress_bar)).getProgress());
        assertEquals(HomeActivity.class.getName(),
                shadowOf(setup).getNextStartedActivity().getComponent().getClassName());
        assertTrue(new DatabaseHelper(app).manualDao().idExists(VIN));
    }

    @Test
    public void aDemoButtonSetsUpTheDemoManualWithoutAVin() throws Exception {
        FragmentActivity activity = launch();

        // The demo button needs no VIN and no dialog.
        activity.findViewById(R.id.download_vin_button_root).performClick();
        // A one-element array lets the lambda keep the intent it polled. getNextStartedActivity
        // consumes the intent, so the intent must be kept from the call that returned it.
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);

        assertEquals(ManualSetupActivity.class.getName(), started[0].getComponent().getClassName());
        // The demo VIN comes from a string resource and travels in the vin extra.
        assertEquals(activity.getString(R.string.demo_vin_bmw_us), started[0].getStringExtra("vin"));
    }

    @Test
    public void aVinGivenToTheAppIsPrefilledAndABadOneGetsTheFormatError() throws Exception {
        // A VIN put into VinStore before launch shows up in the field. These thirteen characters
        // are too few for the format check.
        VinStore.getInstance().setVin("WBY11AB0X0V12");
        FragmentActivity activity = launch();

        assertEquals("WBY11AB0X0V12", vinField(activity).getText().toString());
        // The request is attempted anyway, and the screen answers with the format message.
        download(activity, () -> error(activity) != null);

        assertEquals(activity.getString(R.string.popup_vinformat), error(activity));
    }

    @Test
    public void anUnknownVinGetsTheMetadataError() throws Exception {
        FragmentActivity activity = launch();
        // Seventeen characters, but a VIN the server has no manual for.
        vinField(activity).setText("WBA00000000000000");

        download(activity, () -> error(activity) != null);

        assertEquals(activity.getString(R.string.popup_unsupported_car_main_content), error(activity));
    }

    @Test
    public void aStoredVinGetsTheDuplicatePopup() throws Exception {
        // A manual already stored under the VIN makes the download stop at the duplicate popup.
        Manual manual = new Manual.ManualBuilder().setVin(VIN).setBrand("BMWI")
                .setPdfLinks(new ArrayList<>()).build();
        new DatabaseHelper(RuntimeEnvironment.getApplication()).manualDao().create(manual);
        FragmentActivity activity = launch();
        vinField(activity).setText(VIN);

        // () -> true still gets one idle pass in waitFor. The extra idle lets the posted fragment
        // transaction run before the lookup.
        download(activity, () -> true);
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("vin_already_downloaded"));
        // No activity is started, so the user stays on this screen.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void theVinTakesSeventeenValidCharactersBeforeTheDownloadIsEnabled() {
        FragmentActivity activity = launch();
        EditText vin = vinField(activity);
        View downloadButton = activity.findViewById(R.id.continue_button);

        // The field upper-cases input and drops the O, a letter VINs do not use: wby11ab0x0v1234o5
        // becomes WBY11AB0X0V12345, sixteen characters, so continue stays disabled.
        vin.setText("wby11ab0x0v1234o5");
        assertEquals("WBY11AB0X0V12345", vin.getText().toString());
        assertFalse(downloadButton.isEnabled());

        // The seventeenth character enables continue.
        vin.append("6");
        assertEquals(VIN, vin.getText().toString());
        assertTrue(downloadButton.isEnabled());

        // An eighteenth character is refused, so the text stays at seventeen.
        vin.append("7");
        assertEquals(VIN, vin.getText().toString());
    }

    @Test
    public void theHelpLinkShowsWhereTheVinIs() {
        FragmentActivity activity = launch();

        // The dialog fragment is committed only once the looper idles.
        activity.findViewById(R.id.info_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("vin_location"));
    }
}
