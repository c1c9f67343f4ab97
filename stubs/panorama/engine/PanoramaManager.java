// Stand-in for the panorama renderer (panorama.engine, a PanoramaGL-like engine) that the interior
// 360° view draws with. The real engine is not available here:
// this one renders no sphere; it keeps the scene, camera and hotspots, shows the image as the
// content view's background, turns the camera by touch and places the hotspot views by a plain
// flat projection, so that the app's code runs. Only the members the app calls are here.
package panorama.engine;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewGroup;

/**
 * The panorama view with its life cycle and touch handling: a drag turns the camera.
 */
public class PanoramaManager extends PanoramaView {

    private float lastX;
    private float lastY;

    public PanoramaManager(Context context) {
    }

    public void setContentView(ViewGroup contentView) {
        this.contentView = contentView;
    }

    public void onCreate() {
    }

    public void setAccelerometerEnabled(boolean enabled) {
    }

    public void setInertiaEnabled(boolean enabled) {
    }

    public void setZoomEnabled(boolean enabled) {
    }

    /**
     * A drag by the view's width turns the camera by its field of view.
     */
    public boolean onTouchEvent(MotionEvent event) {
        if (scene == null || !isInteractionEnabled()) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_MOVE && contentView.getWidth() > 0) {
            Camera camera = scene.getCamera();
            float degreesPerPixel = camera.getFieldOfView() / contentView.getWidth();
            camera.lookAt(camera.getPitch() + (event.getY() - lastY) * degreesPerPixel,
                    camera.getYaw() - (event.getX() - lastX) * degreesPerPixel, 0, false);
            updateMarkers();
        }
        lastX = event.getX();
        lastY = event.getY();
        return true;
    }

    public void onDestroy() {
    }

    public void onPause() {
    }

    public void onResume() {
    }
}
