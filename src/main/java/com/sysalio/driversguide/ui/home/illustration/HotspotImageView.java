package com.sysalio.driversguide.ui.home.illustration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

import com.sysalio.driversguide.model.data.PictureSearchHotspot;

import java.util.ArrayList;
import java.util.List;

/**
 * An illustration with its hotspots drawn over it as numbered circles, at their image-pixel places
 * (positionHotspot). A tap on a circle goes to the click listener; the selected hotspot is drawn
 * highlighted. Hotspots are not drawn while hidden, while the image has none, or during a drag.
 */
public class HotspotImageView extends AppCompatImageView {

    /**
     * Added to both view coordinates of a placed hotspot.
     */
    protected int hotspotOffset;

    /**
     * Where positionHotspot placed the hotspot, in view pixels.
     */
    protected Point hotspotPosition = new Point();

    private final float radius;
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<PictureSearchHotspot> hotspots = new ArrayList<>();
    private PictureSearchHotspot selectedHotspot;
    private HotspotViewHolder.HotspotClickListener hotspotClickListener;
    private boolean hotspotsHidden;
    private boolean hasHotspot = true;
    private boolean dragging;
    private float downX;
    private float downY;

    public HotspotImageView(Context context) {
        this(context, null);
    }

    public HotspotImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HotspotImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        radius = 12 * getResources().getDisplayMetrics().density;
        circlePaint.setColor(Color.WHITE);
        selectedPaint.setColor(Color.rgb(0x1c, 0x69, 0xd4));
        textPaint.setColor(Color.BLACK);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(radius);
    }

    public void setHotspots(List<PictureSearchHotspot> hotspots) {
        this.hotspots = hotspots != null ? hotspots : new ArrayList<>();
        invalidate();
    }

    public void setSelectedHotspot(PictureSearchHotspot selectedHotspot) {
        this.selectedHotspot = selectedHotspot;
        invalidate();
    }

    public void setHotspotClickListener(HotspotViewHolder.HotspotClickListener listener) {
        hotspotClickListener = listener;
    }

    public void setHotspotsHidden(boolean hidden) {
        hotspotsHidden = hidden;
        invalidate();
    }

    /**
     * Whether the image shown has hotspots at all.
     */
    public void setHasHotspot(boolean hasHotspot) {
        this.hasHotspot = hasHotspot;
        invalidate();
    }

    /**
     * Places the hotspot on the image as drawn (its scale and position in the view) into
     * hotspotPosition.
     */
    protected void positionHotspot(PictureSearchHotspot hotspot) {
        float[] point = {hotspot.getX(), hotspot.getY()};
        getImageMatrix().mapPoints(point);
        hotspotPosition.x = (int) (point[0] + getPaddingLeft() + hotspotOffset);
        hotspotPosition.y = (int) (point[1] + getPaddingTop() + hotspotOffset);
    }

    private boolean hasVisibleHotspots() {
        return !hotspotsHidden && hasHotspot && getDrawable() != null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!hasVisibleHotspots() || dragging) {
            return;
        }
        for (int i = 0; i < hotspots.size(); i++) {
            PictureSearchHotspot hotspot = hotspots.get(i);
            positionHotspot(hotspot);
            canvas.drawCircle(hotspotPosition.x, hotspotPosition.y, radius,
                    hotspot == selectedHotspot ? selectedPaint : circlePaint);
            canvas.drawText(String.valueOf(i + 1), hotspotPosition.x,
                    hotspotPosition.y + radius / 3, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dispatchHotspotTouch(event);
        return true;
    }

    /**
     * A press and release in one place on a shown hotspot is a tap on it (a drag ends elsewhere).
     */
    protected void dispatchHotspotTouch(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_UP && hasVisibleHotspots()
                && hotspotClickListener != null
                && Math.hypot(event.getX() - downX, event.getY() - downY) <= radius) {
            for (PictureSearchHotspot hotspot : hotspots) {
                positionHotspot(hotspot);
                if (Math.hypot(event.getX() - hotspotPosition.x,
                        event.getY() - hotspotPosition.y) <= radius) {
                    hotspotClickListener.onHotspotClicked(hotspot);
                    return;
                }
            }
        }
    }

    protected void startDrag() {
        dragging = true;
        invalidate();
    }

    protected void stopDrag() {
        dragging = false;
        invalidate();
    }

    /**
     * Redraws the hotspots at their places once a tap has ended.
     */
    protected void snapToNearest() {
        invalidate();
    }
}
