/*
 * Robolectric tests that drive the imprint screen and the screens its entries open, checking view
 * text, the intents that links and rows start, and state that survives into a newly built
 * activity. Views are found by walking the window's view tree with findText. A link is followed by
 * invoking its first ClickableSpan and reading the application's next started activity, and that
 * intent is then fed into a freshly built activity to check the target page. Results that arrive
 * on the main looper, such as a network response or list rows, are pumped with idleUntil before
 * the assertions. The last test fetches metadata from a StubServer and runs ManualSetupService on
 * the test thread, so the FAQ screen has a manual to list.
 */
package com.sysalio.driversguide.ui.home.imprint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bmwi.driversguide.china.R;
import com.google.gson.Gson;
import com.sysalio.driversguide.BuildConfig;
import com.sysalio.driversguide.DriversGuideApplication;
import com.sysalio.driversguide.backend.analytics.AnalyticsTracker;
import com.sysalio.driversguide.backend.api.ManualMetadataLoader;
import com.sysalio.driversguide.model.api.policies.PrivacyPolicy;
import com.sysalio.driversguide.model.data.ManualMetadata;
import com.sysalio.driversguide.service.ManualSetupService;
import com.sysalio.driversguide.store.PolicyStore;
import com.sysalio.driversguide.ui.home.imprint.about.AboutHandbookActivity;
import com.sysalio.driversguide.ui.home.imprint.faq.FAQActivity;
import com.sysalio.driversguide.ui.home.imprint.privacypolicy.PolicyDetailsActivity;
import com.sysalio.driversguide.util.BrandStringsKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileReader;
import java.net.URI;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import io.reactivex.observers.TestObserver;
import okhttp3.OkHttpClient;
import stubserver.StubServer;

/** The imprint list and its links: questions and answers, the privacy policy, about the handbook. */
@RunWith(RobolectricTestRunner.class)
public class ImprintTest {

    /**
     * Depth-first search for the first TextView whose whole text equals text exactly. A parent is
     * tested before its children, and children are tested in index order. Returns null when
     * nothing matches, so callers use assertNull to prove a view is absent and assertNotNull to
     * prove it is present.
     */
    private static TextView findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Runs the main looper until the condition holds, for results that arrive on it. */
    private static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // Gives up after ten seconds of wall-clock time without failing, and the caller's next
        // assertion then reports the problem. The condition is checked before each pass, so a
        // condition that already holds returns at once without idling.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            // The short sleep lets work on other threads, such as the HTTP call, post its result
            // before the looper is drained.
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static View root(Activity activity) {
        // Searching from the decor view covers the whole window, not only the content frame.
        return activity.getWindow().getDecorView();
    }

    /** Clicks the link that makes up the whole of the text view. */
    private static Intent clickLink(Activity activity, String caption) {
        // The caption must be the view's entire text for findText to match, so getSpans from 0 to
        // caption.length() covers every span and the first one is clicked. An absent caption
        // leaves link null and the cast throws.
        TextView link = findText(root(activity), caption);
        ((Spanned) link.getText()).getSpans(0, caption.length(), ClickableSpan.class)[0].onClick(link);
        // getNextStartedActivity removes the intent from the shadow application's queue, so each
        // call returns the following start, or null if the span started nothing.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static Activity imprint() {
        // Robolectric's setup() already ends with visible(), so the window is attached and
        // RecyclerView rows get laid out.
        return Robolectric.buildActivity(ImprintActivity.class).setup().visible().get();
    }

    @Test
    public void theImprintListsItsEntriesAndTheQuestionsLinkOpensThem() {
        Activity activity = imprint();

        // Matched exactly, so this check changes whenever the shown version text does.
        assertNotNull(findText(root(activity), "Version 2.5.0 (20000379)"));
        assertNotNull(findText(root(activity), "Imprint"));
        assertNotNull(findText(root(activity), "Legal notice"));
        // DATA is shown in Turkey only.
        assertNull(findText(root(activity), "Data"));
        // The questions entry is a clickable span inside a text, not a row click, so it goes
        // through clickLink.
        Intent questions = clickLink(activity, "Questions and answers");
        assertEquals(FAQActivity.class.getName(), questions.getComponent().getClassName());
        // The list is found by the tag data binding puts on a layout's root view, rather than by
        // id.
        RecyclerView list = root(activity).findViewWithTag("layout/fragment_imprint_0");
        // RecyclerView creates only the rows in view, so the list is scrolled to its last item and
        // the looper idled to lay it out before the footer can be found.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        // The telephone number comes from BrandStringsKt, so the expected text follows whichever
        // brand the test is built for.
        assertNotNull(findText(list, "The BMW Driver's Guide does not replace the printed handbook. "
                + "Questions on use: " + BrandStringsKt.getImprintTelephone(activity)));
    }

    @Test
    public void thePrivacyLinkShowsTheStoredPolicysTextAndIsLeftOutWithoutOne() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Before any policy is saved, the privacy entry is absent. Using the string resource keeps
        // the check independent of the translation.
        assertNull(findText(root(imprint()), context.getString(R.string.privacy_policy)));
        // Loads a policy from a JSON file, resolved relative to the directory the tests run in.
        PrivacyPolicy policy = new Gson().fromJson(
                new FileReader("stubs/stubserver/privacy-policy.json"), PrivacyPolicy.class);
        // Saves the policy into the POLICY_PREFS preferences through PolicyStore. Only an imprint
        // built after this save offers the link, as the assertion above shows.
        new PolicyStore(context.getSharedPreferences("POLICY_PREFS", Context.MODE_PRIVATE), new Gson())
                .savePrivacyPolicy(policy);

        // A new imprint is built because the first one was created before the policy existed.
        Intent details = clickLink(imprint(), context.getString(R.string.privacy_policy));
        // Robolectric records the intent but does not start the activity, so the intent is
        // replayed into PolicyDetailsActivity here.
        Activity page = Robolectric.buildActivity(PolicyDetailsActivity.class, details).setup().get();

        // Passes only if some TextView holds the whole policy body.
        assertNotNull(findText(root(page), policy.policyBodyText()));
    }

    @Test
    public void dontShowAgainOnTheAboutScreenIsKept() {
        Application app = RuntimeEnvironment.getApplication();
        Activity about = Robolectric.buildActivity(AboutHandbookActivity.class).setup().get();
        CheckBox dontShowAgain = about.findViewById(R.id.about_handbook_dont_show_again_checkbox);
        // Robolectric gives each test fresh application state, so the box starts unchecked.
        assertFalse(dontShowAgain.isChecked());

        dontShowAgain.performClick();

        // A new AnalyticsTracker reading false shows the click was stored, not only kept in the
        // view.
        assertFalse(new AnalyticsTracker(app).shouldShowAboutHandbook());
        // A second activity reads the stored choice back and starts with the box checked.
        Activity again = Robolectric.buildActivity(AboutHandbookActivity.class).setup().get();
        assertTrue(((CheckBox) again.findViewById(R.id.about_handbook_dont_show_again_checkbox)).isChecked());
    }

    @Test
    public void aQuestionOfTheManualOpensItsAnswer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The server listens on the port of BuildConfig.SERVER_URL, so clients configured with
        // that URL reach it.
        StubServer server = StubServer.start(URI.create(BuildConfig.SERVER_URL).getPort());
        try {
            // test() subscribes a TestObserver. The response comes back asynchronously, so
            // idleUntil waits until one value is recorded.
            TestObserver<ManualMetadata> loaded = new ManualMetadataLoader(new OkHttpClient(), server.url())
                    .fetchMetadata("WBY11AB0X0V123456", "en_GB").test();
            idleUntil(() -> loaded.valueCount() > 0);
            // get(0) throws if nothing arrived within idleUntil's ten seconds.
            ManualMetadata metadata = loaded.values().get(0);
            // The set-up service is given a download id created in the app's download registry.
            UUID id = DriversGuideApplication.getComponent(app).downloadRegistry().createDownload();
            // handleIntent runs the service's work on this thread, so set-up has finished when the
            // call returns and the server can be stopped.
            Robolectric.buildIntentService(ManualSetupService.class,
                    ManualSetupService.createIntent(app, id, "WBY11AB0X0V123456", metadata))
                    .create().handleIntent();
        } finally {
            // Runs even when loading or set-up throws, so the port is released for later tests.
            server.stop();
        }
        Activity questions = Robolectric.buildActivity(FAQActivity.class).setup().visible().get();
        // The FAQ list is taken as the first child of the content frame.
        RecyclerView list = (RecyclerView) ((ViewGroup) questions.findViewById(android.R.id.content)).getChildAt(0);
        // Rows appear only after asynchronous loading, so the test waits until at least one is
        // laid out.
        idleUntil(() -> list.getChildCount() > 0);

        // findText returns null if the question is not among the laid-out rows, which would end
        // the test with a NullPointerException.
        findText(list, "How do I switch on the fog lights?").performClick();

        // The row click starts another FAQActivity carrying the chosen question, and the answer
        // page is built from that intent.
        Intent answer = shadowOf(app).getNextStartedActivity();
        Activity page = Robolectric.buildActivity(FAQActivity.class, answer).setup().get();
        assertNotNull(findText(root(page), "How do I switch on the fog lights?"));
        // Only the end of the loaded URL is compared: the page and the anchor for the chosen
        // question.
        assertTrue(shadowOf((WebView) page.findViewById(R.id.content)).getLastLoadedUrl()
                .endsWith("/html/lights.html#fog-lights"));
    }
}
