/*
 * Exercises RatingDialogFragment, which is shown under the tag "rating" either on a bare
 * AppCompatActivity or by HomeActivity when a rating is due. Every action is a click followed by a
 * drain of the main looper, so fragment transactions and dismissals take effect before the
 * assertions. Outcomes are read from several places: the dialog's views, many found by
 * data-binding tags; AnalyticsTracker's pending flag; the events recorded by AnalyticsSdk; and the
 * activities Robolectric saw started.
 */
package com.sysalio.driversguide.ui.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;

import com.bmwi.driversguide.china.R;
import com.sysalio.driversguide.backend.analytics.AnalyticsTracker;
import com.sysalio.driversguide.ui.home.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import analytics.AnalyticsSdk;

/** The feedback rating: shown on home while it is due; submit, later and cancel. */
@RunWith(RobolectricTestRunner.class)
public class RatingDialogFragmentTest {

    /**
     * Used to build trackers, to resolve strings and to read started activities.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Set by openRating or by a test directly; rating() looks up the fragment in this activity's
     * manager.
     */
    private FragmentActivity host;

    /** Shows the rating on a screen of its own; gives the dialog's view. */
    private View openRating() {
        host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        RatingDialogFragment.newInstance().show(host.getSupportFragmentManager(), "rating");
        // show commits its transaction asynchronously, and idling runs it so that getDialog is
        // non-null below.
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog's decor view holds its whole layout, so toolbar, buttons and tagged views can
        // all be found from it.
        return rating().getDialog().getWindow().getDecorView();
    }

    private RatingDialogFragment rating() {
        // Returns null once the dialog has been dismissed, which is how the tests tell that it
        // closed.
        return (RatingDialogFragment) host.getSupportFragmentManager().findFragmentByTag("rating");
    }

    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void rate(View dialog, int rating) {
        ((SeekBar) dialog.findViewById(R.id.rating_bar)).setProgress(rating);
        // The SeekBar's progress is the rating that submit sends.
        click(dialog.findViewById(R.id.feedback_submit_button));
    }

    @Test
    public void homeShowsTheDueRatingAndOneAtTheThresholdLinksToTheStore() {
        // Home shows the rating by itself when one is pending, so this test makes no explicit show
        // call.
        host = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View dialog = rating().getDialog().getWindow().getDecorView();

        // A rating of 9 is expected to take the high branch: the rating layout is hidden and a
        // store button is offered.
        rate(dialog, 9);

        assertFalse(new AnalyticsTracker(app).isRatingPending());
        assertTrue(AnalyticsSdk.events().stream()
                .anyMatch(event -> event.name().contains("LEGAL_DISCLAIMER_SELECTED")));
        // The "layout/..._0" and "binding_N" strings are data-binding view tags, used to reach
        // views inside the included layouts.
        assertEquals(View.GONE, dialog.findViewWithTag("layout/view_feedback_rating_0").getVisibility());
        Button store = dialog.findViewWithTag("binding_3");
        assertEquals(app.getString(R.string.rating_acknowledgement_appstore_Android), store.getText().toString());
        click(store);
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        // The store link is expected to end with the app's own package name.
        assertTrue(opened.getDataString().endsWith(app.getPackageName()));
        // Opening the store also dismisses the dialog.
        assertNull(rating());
    }

    @Test
    public void aRatingBelowTheThresholdIsThanked() {
        View dialog = openRating();

        // A rating of 3 is expected to take the low branch: a thank-you confirmation with a
        // feedback button, and the dialog stays open.
        rate(dialog, 3);

        View confirmation = dialog.findViewWithTag("layout/view_feedback_confirmation_0");
        assertEquals(View.VISIBLE, confirmation.getVisibility());
        assertEquals("Thank you. Tell BMW i what we can do better.",
                ((TextView) confirmation.findViewWithTag("binding_2")).getText().toString());
        View toolbar = dialog.findViewById(R.id.toolbar);
        assertEquals("Your rating", ((TextView) toolbar.findViewWithTag("binding_1")).getText().toString());
        assertEquals(app.getString(R.string.rating_acknowledgement_give_feedback),
                ((Button) dialog.findViewWithTag("binding_3")).getText().toString());
        assertFalse(new AnalyticsTracker(app).isRatingPending());
        assertNotNull(rating());
    }

    @Test
    public void theRatingScreenReachesTheAnalyticsOnlyWhileTheUserAllowsIt() {
        // Analytics are disabled before the events are cleared and the screen is opened, so the
        // empty check covers only this screen. The second half shows that the same screen does
        // record events once analytics are allowed.
        new AnalyticsTracker(app).setAnalyticsDisabled(true);
        AnalyticsSdk.clear();
        openRating();
        assertTrue(AnalyticsSdk.events().isEmpty());

        new AnalyticsTracker(app).setAnalyticsDisabled(false);
        openRating();
        assertFalse(AnalyticsSdk.events().isEmpty());
    }

    @Test
    public void laterPostponesTheRating() {
        // "Later" dismisses the dialog and clears the pending flag, so a freshly built Home shows
        // no rating.
        click(openRating().findViewById(R.id.feedback_remind_later_button));

        assertNull(rating());
        assertFalse(new AnalyticsTracker(app).isRatingPending());
        assertNull(Robolectric.buildActivity(HomeActivity.class).setup().get()
                .getSupportFragmentManager().findFragmentByTag("rating"));
    }

    @Test
    public void closingTheRatingDropsIt() {
        Toolbar toolbar = openRating().findViewById(R.id.toolbar);
        // The close control is found as an ImageButton child of the toolbar rather than by an id.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                click(toolbar.getChildAt(i));
            }
        }

        assertNull(rating());
        assertFalse(new AnalyticsTracker(app).isRatingPending());
    }
}
