/*
 * Robolectric tests for the migration screen that SplashActivity shows, checking which labels and
 * buttons it presents and which intent each button starts. The outcome depends on three inputs
 * arranged before launch: a manual stored in the database, whether the target package is installed
 * in the shadow package manager, and FeatureFlags' migration flag. The default locale is set to
 * German before each test. The flag is reset after each test, since FeatureFlags.INSTANCE is a
 * singleton that outlives a single test.
 */
package com.sysalio.driversguide.ui.migration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bmwi.driversguide.china.R;
import com.sysalio.driversguide.backend.database.DatabaseHelper;
import com.sysalio.driversguide.model.data.Manual;
import com.sysalio.driversguide.ui.splash.SplashActivity;
import com.sysalio.driversguide.util.FeatureFlags;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Locale;

/** The launcher's migration screen: the steps it picks and what its buttons start. */
@RunWith(RobolectricTestRunner.class)
public class MigrationFragmentTest {

    /**
     * Only has to come back unchanged in the transfer intent's VIN extra.
     */
    private static final String VIN = "WBA12345678901234";
    /**
     * The store URI, the installed-package check and the transfer action are all built from this
     * package name.
     */
    private static final String TARGET_APP = "com.sysalio.driversguide.row";

    private Application app;

    @Before
    public void setUp() {
        // Locale.setDefault changes the default for the whole JVM, so each test sets it again
        // before launching.
        Locale.setDefault(Locale.GERMANY);
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        // Runs after every test, pass or fail, so a flag set by one test does not carry into the
        // next.
        FeatureFlags.INSTANCE.setMigrationFlag(false);
    }

    private SplashActivity launch() {
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    /**
     * Writes a minimal manual (VIN, brand and an empty PDF link list) through the DAO, so the
     * screen finds a stored manual.
     */
    private void storeManual() throws Exception {
        Manual manual = new Manual.ManualBuilder().setVin(VIN).setBrand("BMWI")
                .setPdfLinks(new ArrayList<>()).build();
        new DatabaseHelper(app).manualDao().create(manual);
    }

    private void installTargetApp() {
        // A package that has only a name is enough for the package manager to report the target
        // app as installed.
        PackageInfo info = new PackageInfo();
        info.packageName = TARGET_APP;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    private String text(SplashActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void withNothingToTransferTheDownloadStepOpensTheStore() {
        SplashActivity activity = launch();

        // The expected app names include the trailing space the view text holds.
        assertEquals("BMW: Driver's Guide ", text(activity, R.id.bmwi_migration_bmw_app_name));
        assertEquals("BMW i: Driver's Guide ", text(activity, R.id.bmwi_migration_bmwi_app_name));
        assertFalse(text(activity, R.id.bmwi_migration_body).isEmpty());
        Button download = activity.findViewById(R.id.bmwi_migration_download_button);
        assertEquals(View.VISIBLE, download.getVisibility());
        assertEquals(app.getString(R.string.app_migration_bmwi_download_button_title), download.getText().toString());
        assertTrue(download.isEnabled());
        // With no stored manual, the transfer button is gone and download is the only action.
        assertEquals(View.GONE, activity.findViewById(R.id.bmwi_migration_transfer_button).getVisibility());

        download.performClick();
        Intent store = shadowOf(app).getNextStartedActivity();
        // Download opens the store through a market: URI for the target package.
        assertEquals(Uri.parse("market://details?id=" + TARGET_APP), store.getData());
    }

    @Test
    public void withoutAStoreAppTheDownloadFallsBackToTheWebPage() {
        // Only the https page is registered as resolvable. With checkActivities(true), starting an
        // intent that nothing resolves throws, so the market: URI cannot open and the screen falls
        // back to this page.
        Intent web = new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=" + TARGET_APP));
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(web, new android.content.pm.ResolveInfo());
        shadowOf(app).checkActivities(true);
        SplashActivity activity = launch();

        activity.findViewById(R.id.bmwi_migration_download_button).performClick();

        // The fallback's started intent must carry the web URL.
        assertEquals(web.getData(), shadowOf(app).getNextStartedActivity().getData());
    }

    @Test
    public void withAStoredManualAndTheAppInstalledTheTransferSendsTheVin() throws Exception {
        // A stored manual and the installed app together switch the screen to the two-step
        // transfer.
        storeManual();
        installTargetApp();
        SplashActivity activity = launch();

        assertEquals(app.getString(R.string.app_migration_step1), text(activity, R.id.bmwi_migration_step_one_label));
        assertEquals(app.getString(R.string.app_migration_step2), text(activity, R.id.bmwi_migration_step_two_label));
        // With the app installed, download is disabled and transfer is the active step.
        assertFalse(activity.findViewById(R.id.bmwi_migration_download_button).isEnabled());
        Button transfer = activity.findViewById(R.id.bmwi_migration_transfer_button);
        assertTrue(transfer.isEnabled());

        transfer.performClick();
        Intent sent = shadowOf(app).getNextStartedActivity();
        // The transfer action is the target package name followed by .vin, and the stored VIN
        // travels in the VIN extra.
        assertEquals(TARGET_APP + ".vin", sent.getAction());
        assertEquals(VIN, sent.getStringExtra("VIN"));
    }

    @Test
    public void withTheFlagSetAnInstalledAppIsOpenedWithoutAVin() throws Exception {
        // With the flag on, the same stored manual and installed app give a single open button
        // instead of the transfer step.
        FeatureFlags.INSTANCE.setMigrationFlag(true);
        storeManual();
        installTargetApp();
        SplashActivity activity = launch();

        Button open = activity.findViewById(R.id.bmwi_migration_download_button);
        assertEquals(app.getString(R.string.app_migration_bmwi_installed_open_button_title), open.getText().toString());
        assertTrue(open.isEnabled());
        assertEquals(View.GONE, activity.findViewById(R.id.bmwi_migration_transfer_button).getVisibility());

        open.performClick();
        Intent sent = shadowOf(app).getNextStartedActivity();
        assertEquals(TARGET_APP + ".vin", sent.getAction());
        // Opening sends the same action, but without the VIN extra.
        assertNull(sent.getStringExtra("VIN"));
    }
}
