// Stand-in for ExoPlayer 2.11 (com.google.android.exoplayer2), the video renderer behind
// ui/VideoPlayerActivity, which Maven Central does not serve. It
// plays nothing: a prepared source counts as a video of NOMINAL_DURATION_MS, whose position runs
// with the clock while playing and which ends there; only the members the app calls exist.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.Player;

/**
 * Shows a player's video; here an empty frame that holds the player.
 */
public class PlayerView extends FrameLayout {

    private Player player;

    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Player getPlayer() {
        return player;
    }

    public void setPlayer(Player player) {
        this.player = player;
    }
}
