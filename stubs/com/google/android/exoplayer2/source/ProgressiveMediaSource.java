// Stand-in for ExoPlayer 2.11 (com.google.android.exoplayer2), the video renderer behind
// ui/VideoPlayerActivity, which Maven Central does not serve. It
// plays nothing: a prepared source counts as a video of NOMINAL_DURATION_MS, whose position runs
// with the clock while playing and which ends there; only the members the app calls exist.
package com.google.android.exoplayer2.source;

import android.net.Uri;

import com.google.android.exoplayer2.upstream.DataSource;

/**
 * A media file read from start to end, such as an mp4 file or URL.
 */
public final class ProgressiveMediaSource implements MediaSource {

    private final Uri uri;

    private ProgressiveMediaSource(Uri uri) {
        this.uri = uri;
    }

    /**
     * Makes sources that read through the data source factory.
     */
    public static final class Factory {

        public Factory(DataSource.Factory dataSourceFactory) {
        }

        public ProgressiveMediaSource createMediaSource(Uri uri) {
            return new ProgressiveMediaSource(uri);
        }
    }
}
