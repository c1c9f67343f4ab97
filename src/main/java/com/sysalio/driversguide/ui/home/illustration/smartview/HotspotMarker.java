/*
 * Turns a panorama hotspot into an on-screen numbered marker. initView inflates the marker view
 * and installs a touch handler. The engine then calls updatePosition to center that view on the
 * projected point and to hide it when the point is behind. setHighlighted swaps the label style.
 * HotspotTouchHandler reduces touches to press, cancel and tap, and the marker forwards each of
 * them with its name to the HotspotListener.
 */
package com.sysalio.driversguide.ui.home.illustration.smartview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bmwi.driversguide.china.R;

import panorama.engine.hotspots.ViewHotspot;

public class HotspotMarker extends ViewHotspot {
    private HotspotListener listener;
    private TextView label;
    private boolean highlighted;
    private String name;

    private HotspotMarker(long index, float x, float y) {
        super(index, x, y);
    }

    /**
     * Markers built by name all get index 0, so the name is what tells them apart for the
     * listener.
     */
    HotspotMarker(String name, float x, float y) {
        this(0, x, y);
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @SuppressLint("ClickableViewAccessibility")
    public void initView(Context context, int layout, int number) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(layout, null, false);
        label = view.findViewById(R.id.number_text);
        // The view starts at -100, -100 so it stays off-screen until the first updatePosition
        // places it. The number goes into both the tag and the label.
        view.setX(-100);
        view.setY(-100);
        view.setVisibility(View.VISIBLE);
        view.setTag(String.valueOf(number));
        label.setText(String.valueOf(number));
        view.setOnTouchListener(new HotspotTouchHandler(new HotspotTouchHandler.TouchCallbacks() {
            @Override
            public void onCancel() {
                setHighlighted(false);

                if (listener != null) {
                    listener.onCancel(name);
                }
            }

            @Override
            public void onTap() {
                setHighlighted(false);

                if (listener != null) {
                    listener.onTap(name);
                }
            }

            @Override
            public void onPress() {
                setHighlighted(true);

                if (listener != null) {
                    listener.onPress(name);
                }
            }
        }));
        setView(view);
    }

    @Override
    public void updatePosition(final float x, final float y, final float z) {
        final View view = getView();
        // Centers the view on the projected point: for x 200 and a view 40 px wide, viewX is 180.
        final float viewX = x - (view.getWidth() * 0.5f);
        final float viewY = y - (view.getHeight() * 0.5f);

        // Nothing is posted while the position is unchanged, so visibility is only re-evaluated
        // when the marker moves.
        if (viewX != view.getX() || viewY != view.getY()) {
            view.post(() -> {
                view.setX(viewX);
                view.setY(viewY);
                // A z below 1 shows the marker, and a z of 1 or more sets it to GONE.
                boolean visible = z < 1.0f;
                if (visible && view.getVisibility() == View.GONE) {
                    view.setVisibility(View.VISIBLE);
                } else if (!visible && view.getVisibility() == View.VISIBLE) {
                    view.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Requires initView to have run, since it uses the marker view and label. Styling is posted
     * only on a real change, and the flag updates at once, so repeating the same value posts
     * nothing.
     */
    public void setHighlighted(boolean highlighted) {
        final View view = getView();
        final Context context = view.getContext();

        if (highlighted && !this.highlighted) {
            view.post(() -> {
                label.setBackgroundResource(R.drawable.hotspot_circular_selected);
                label.setTextColor(ContextCompat.getColor(context, R.color.white));
            });
        } else if (!highlighted && this.highlighted) {
            view.post(() -> {
                label.setBackgroundResource(R.drawable.hotspot_circular_normal);
                label.setTextColor(ContextCompat.getColor(context, R.color.hotspot_text_color));
            });
        }

        this.highlighted = highlighted;
    }

    public void setListener(HotspotListener listener) {
        this.listener = listener;
    }

    private static class HotspotTouchHandler implements View.OnTouchListener {

        private TouchCallbacks callbacks;
        private float downX;
        private float downY;
        private long downTime;
        private boolean moved;

        HotspotTouchHandler(TouchCallbacks callbacks) {
            this.callbacks = callbacks;
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Returning true on ACTION_DOWN keeps the rest of the gesture coming to this listener.
            // The press highlights the marker right away.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (callbacks != null) {
                    callbacks.onPress();
                }

                moved = false;
                downX = event.getX();
                downY = event.getY();
                downTime = System.currentTimeMillis();

                return true;
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                float x = Math.abs(downX - event.getX());
                float y = Math.abs(downY - event.getY());

                // A drift over 10 px on either axis cancels the press. For example, down at x 50
                // and a move to x 62 gives 12, so onCancel runs and moved is set. It runs again on
                // every later move past the limit.
                if (x > 10 || y > 10) {
                    if (callbacks != null) {
                        callbacks.onCancel();
                    }

                    moved = true;
                }
            }

            // On release the highlight is always cleared through onCancel first. onTap then runs
            // if the finger never went past the 10 px limit.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (callbacks != null) {
                    callbacks.onCancel();

                    if (!moved || !moved && Math.abs(downTime - System.currentTimeMillis()) < 600) {
                        callbacks.onTap();
                    }
                }
            }

            return false;
        }

        interface TouchCallbacks {
            void onCancel();

            void onTap();

            void onPress();
        }
    }

    public interface HotspotListener {
        void onCancel(String name);

        void onTap(String name);

        void onPress(String name);
    }
}
