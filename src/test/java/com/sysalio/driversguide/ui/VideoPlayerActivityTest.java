/*
 * Drives VideoPlayerActivity under Robolectric with a video path built from
 * BuildConfig.SERVER_URL, and advances the paused main looper to move playback forward. The tests
 * check the result the activity sets when it is finished by hand and when the video reaches its
 * end. A third test checks that after a recreate only the new instance finishes.
 */
package com.sysalio.driversguide.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.sysalio.driversguide.BuildConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** The video screen plays the "Video Path" extra and returns how far it played. */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayerActivityTest {

    /**
     * Runs the activity through create, start and resume with the "Video Path" extra, and returns
     * the controller so a test can recreate it.
     */
    private static ActivityController<VideoPlayerActivity> start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayerActivity.class)
                .putExtra("Video Path", BuildConfig.SERVER_URL + "/is/content/wipers");
        return Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup();
    }

    private static Activity play() {
        return start().get();
    }

    @Test
    public void leavingTheVideoReturnsItsPositionAndLength() {
        Activity activity = play();
        // Idling the main looper for 4 s moves on the clock the player reads, so the position
        // should be near 4000 ms; the check allows 50 ms either way.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));

        activity.finish();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(4000, result.getLongExtra("playerPositionMs", 0), 50);
        assertEquals(10_000, result.getLongExtra("videoLengthMs", 0));
    }

    @Test
    public void theScreenClosesWhenTheVideoEnds() {
        Activity activity = play();

        // Eleven seconds run past the 10 s length the tests expect, so the end-of-video handling
        // must have fired by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));

        assertTrue(activity.isFinishing());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(10_000, result.getLongExtra("playerPositionMs", 0));
    }

    @Test
    public void aScreenTurnedDuringPlaybackStopsItsOldPlayer() {
        ActivityController<VideoPlayerActivity> controller = start();
        Activity old = controller.get();

        // The old instance must stay unfinished through the 11 s, which holds only if its player
        // no longer drives it; the new instance plays to the end and finishes.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));

        assertFalse(old.isFinishing());
        assertTrue(controller.get().isFinishing());
    }
}
