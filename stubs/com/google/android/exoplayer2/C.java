// Stand-in for ExoPlayer 2.11 (com.google.android.exoplayer2), the video renderer behind
// ui/VideoPlayerActivity, which Maven Central does not serve. It
// plays nothing: a prepared source counts as a video of NOMINAL_DURATION_MS, whose position runs
// with the clock while playing and which ends there; only the members the app calls exist.
package com.google.android.exoplayer2;

/**
 * Constants.
 */
public final class C {

    /** A length or position that is not known. */
    public static final long TIME_UNSET = Long.MIN_VALUE + 1;

    private C() {
    }
}
