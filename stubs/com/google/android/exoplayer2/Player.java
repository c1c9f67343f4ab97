// Stand-in for ExoPlayer 2.11 (com.google.android.exoplayer2), the video renderer behind
// ui/VideoPlayerActivity, which Maven Central does not serve. It
// plays nothing: a prepared source counts as a video of NOMINAL_DURATION_MS, whose position runs
// with the clock while playing and which ends there; only the members the app calls exist.
package com.google.android.exoplayer2;

/**
 * A player: its state, position and length, and the listeners told of state changes.
 */
public interface Player {

    int STATE_IDLE = 1;
    int STATE_READY = 3;
    int STATE_ENDED = 4;

    void setPlayWhenReady(boolean playWhenReady);

    void addListener(EventListener listener);

    long getCurrentPosition();

    long getDuration();

    void release();

    /**
     * Told of the player's state changes.
     */
    interface EventListener {

        default void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        }
    }
}
