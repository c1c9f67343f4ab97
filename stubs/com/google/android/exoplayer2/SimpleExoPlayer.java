// Stand-in for ExoPlayer 2.11 (com.google.android.exoplayer2), the video renderer behind
// ui/VideoPlayerActivity, which Maven Central does not serve. It
// plays nothing: a prepared source counts as a video of NOMINAL_DURATION_MS, whose position runs
// with the clock while playing and which ends there; only the members the app calls exist.
package com.google.android.exoplayer2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.exoplayer2.source.MediaSource;

import java.util.ArrayList;
import java.util.List;

/**
 * The player. Its clock is the main looper's, so a test moves playback on by idling that looper.
 */
public class SimpleExoPlayer implements Player {

    /** The length every prepared source is taken to have. */
    public static final long NOMINAL_DURATION_MS = 10_000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<EventListener> listeners = new ArrayList<>();
    private final Runnable end = this::end;
    private int state = STATE_IDLE;
    private boolean playWhenReady;
    private long position;
    private long playingSince;

    private SimpleExoPlayer() {
    }

    public void prepare(MediaSource mediaSource) {
        position = 0;
        changeState(STATE_READY);
        schedule();
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        position = getCurrentPosition();
        this.playWhenReady = playWhenReady;
        schedule();
    }

    @Override
    public void addListener(EventListener listener) {
        listeners.add(listener);
    }

    @Override
    public long getCurrentPosition() {
        if (state == STATE_READY && playWhenReady) {
            return Math.min(NOMINAL_DURATION_MS,
                    position + SystemClock.uptimeMillis() - playingSince);
        }
        return position;
    }

    @Override
    public long getDuration() {
        return state == STATE_IDLE ? C.TIME_UNSET : NOMINAL_DURATION_MS;
    }

    @Override
    public void release() {
        handler.removeCallbacks(end);
        state = STATE_IDLE;
        listeners.clear();
    }

    private void schedule() {
        handler.removeCallbacks(end);
        playingSince = SystemClock.uptimeMillis();
        if (state == STATE_READY && playWhenReady) {
            handler.postDelayed(end, NOMINAL_DURATION_MS - position);
        }
    }

    private void end() {
        position = NOMINAL_DURATION_MS;
        changeState(STATE_ENDED);
    }

    private void changeState(int newState) {
        state = newState;
        for (EventListener listener : new ArrayList<>(listeners)) {
            listener.onPlayerStateChanged(playWhenReady, state);
        }
    }

    /**
     * Builds a player.
     */
    public static final class Builder {

        public Builder(Context context) {
        }

        public SimpleExoPlayer build() {
            return new SimpleExoPlayer();
        }
    }
}
