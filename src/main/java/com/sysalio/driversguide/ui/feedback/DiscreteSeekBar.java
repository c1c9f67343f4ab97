/*
 * Draws a dot at every integer step of the seek bar except the current progress, on top of the
 * normal track and thumb. The constructor prepares one anti-aliased paint and a pixel radius from
 * resources. onDraw lets the superclass draw first and then runs the dot pass, so the dots appear
 * above the regular drawing and the thumb marks the selected step instead.
 */
package com.sysalio.driversguide.ui.feedback;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.core.content.ContextCompat;

import com.bmwi.driversguide.china.R;

/**
 * SeekBar with dots/handle on integer steps
 */
public class DiscreteSeekBar extends AppCompatSeekBar {
    private Paint dotPaint = new Paint();
    private int dotRadius;

    public DiscreteSeekBar(Context context) {
        this(context, null);
    }

    public DiscreteSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.seekBarStyle);
    }

    public DiscreteSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        dotPaint.setColor(ContextCompat.getColor(this.getContext(), R.color.black));
        dotPaint.setAntiAlias(true);

        this.dotRadius = getResources().getDimensionPixelSize(R.dimen.feedback_slider_dot_radius);
    }

    /**
     * Draws dots on top of the regular seekbar, at all steps except progress.
     */
    private void drawDots (Canvas canvas) {
        // The centre of the content area between top and bottom padding. The halving is integer
        // division before the float conversion, so a content height of 41 gives 20 plus the top
        // padding.
        float dotY = ((this.getHeight() - getPaddingTop() - getPaddingBottom()) / 2) + getPaddingTop();

        float startX = getPaddingStart();
        float endX = this.getWidth() - getPaddingEnd();

        // The steps are spread evenly across the padded width. For example, with width 500, start
        // and end padding of 20 and a max of 10, each step is 46 px, so dot i lands at 20 + 46 *
        // i.
        float xPerStep = (endX - startX) / this.getMax();

        // The bound is inclusive so both ends get a dot, giving max + 1 positions, for example 11
        // for a max of 10.
        for (int i = 0; i <= this.getMax(); i++) {
            if (i != this.getProgress()) {
                float xPosition = (i * xPerStep) + startX;
                canvas.drawCircle(xPosition, dotY, this.dotRadius, dotPaint);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The superclass must draw first, or the track would paint over the dots.
        super.onDraw(canvas);

        drawDots(canvas);
    }
}
