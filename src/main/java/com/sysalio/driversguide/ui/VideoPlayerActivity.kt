/*
 * Plays the video whose URL arrives in the "Video Path" extra with ExoPlayer. When it finishes, it
 * returns the playback position and the duration in milliseconds as an OK result. Playback starts
 * on its own and the screen closes when the video ends. With no URL, nothing is played.
 */
package com.sysalio.driversguide.ui

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.bmwi.driversguide.china.R
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util
import com.google.android.exoplayer2.ui.PlayerView

class VideoPlayerActivity : Activity() {

    /**
     * Looked up on every access, so it can only be used after setContentView.
     */
    private val video_player_view: PlayerView
        get() = findViewById(R.id.video_player_view)

    /**
     * Prepares the player with a progressive media source for the URL, so buffering starts before
     * the player is attached to the view.
     */
    private fun createPlayer(videoUrl: String): Player {
        val player = SimpleExoPlayer.Builder(this).build()
        val dataSourceFactory = DefaultDataSourceFactory(this, Util.getUserAgent(this, applicationInfo.name))
        val mediaSource = ProgressiveMediaSource.Factory(dataSourceFactory)
                .createMediaSource(Uri.parse(videoUrl))
        player.prepare(mediaSource)

        return player
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_video_player)

        val videoUrl = intent.getStringExtra("Video Path")

        if (videoUrl != null) {
            val player = createPlayer(videoUrl)
            video_player_view.player = player
            video_player_view.player?.setPlayWhenReady(true)
            video_player_view.player?.addListener(object : Player.EventListener {
                override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                    // 4 is ExoPlayer's ended state, so reaching the end of the video closes the
                    // screen and returns its result.
                    if(playbackState == 4)
                        this@VideoPlayerActivity.finish()
                }
            })
        }
    }

    /**
     * Reads the position and duration before release, because a released player can no longer give
     * them. Both values are null when no player was set.
     */
    override fun finish() {
        val resultIntent = Intent()
        resultIntent.putExtra("playerPositionMs", video_player_view.player?.currentPosition)
        resultIntent.putExtra("videoLengthMs", video_player_view.player?.duration)
        setResult(Activity.RESULT_OK ,resultIntent)
        video_player_view.player?.release()
        super.finish()
    }

    // A screen destroyed without finish(), as on rotation, releases its player here.
    override fun onDestroy() {
        video_player_view.player?.release()
        super.onDestroy()
    }
}
