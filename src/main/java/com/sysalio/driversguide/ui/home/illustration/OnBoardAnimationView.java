package com.sysalio.driversguide.ui.home.illustration;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.bmwi.driversguide.china.R;

/**
 * The overlay that shows how to turn the 360° view: its hand (on_board_hand) swipes between the
 * arrows while the introduction runs.
 */
public class OnBoardAnimationView extends FrameLayout {

    public OnBoardAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start() {
        View hand = findViewById(R.id.on_board_hand);
        float distance = getResources().getDisplayMetrics().density * 48;
        ObjectAnimator swipe = ObjectAnimator.ofFloat(hand, View.TRANSLATION_X, distance, -distance);
        swipe.setDuration(750);
        swipe.setRepeatMode(ValueAnimator.REVERSE);
        swipe.setRepeatCount(3);
        swipe.start();
    }
}
