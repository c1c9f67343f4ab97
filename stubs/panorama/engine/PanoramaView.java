// Stand-in for the panorama renderer (panorama.engine, a PanoramaGL-like engine) that the interior
// 360° view draws with. The real engine is not available here:
// this one renders no sphere; it keeps the scene, camera and hotspots, shows the image as the
// content view's background, turns the camera by touch and places the hotspot views by a plain
// flat projection, so that the app's code runs. Only the members the app calls are here.
package panorama.engine;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;

import panorama.engine.hotspots.ViewHotspot;

/**
 * Shows a scene in a content view: the image as its background, the hotspot views on top, placed
 * through the marker position adapter.
 */
public class PanoramaView {

    protected ViewGroup contentView;
    protected PanoramaScene scene;
    private MarkerPositionAdapter markerPositionAdapter;
    private boolean interactionEnabled;
    private boolean autoRotating;

    public void addHotspotView(View view) {
        contentView.addView(view);
    }

    public void setInteractionEnabled(boolean enabled) {
        interactionEnabled = enabled;
    }

    protected boolean isInteractionEnabled() {
        return interactionEnabled;
    }

    public void startAutoRotation() {
        autoRotating = true;
    }

    public void stopAutoRotation() {
        autoRotating = false;
    }

    public boolean isAutoRotating() {
        return autoRotating;
    }

    public void setScene(PanoramaScene scene) {
        this.scene = scene;
        if (contentView != null && scene.getImage() != null) {
            contentView.setBackground(new BitmapDrawable(contentView.getResources(),
                    scene.getImage().getBitmap()));
        }
        updateMarkers();
    }

    public void setMarkerPositionAdapter(MarkerPositionAdapter adapter) {
        markerPositionAdapter = adapter;
        updateMarkers();
    }

    public int getViewHeight() {
        return contentView == null ? 0 : contentView.getHeight();
    }

    /**
     * Projects each hotspot flat onto the view: x and y from the angles to the camera's direction
     * over the field of view, y counted from the bottom; z below 1 when the hotspot is in front.
     */
    protected void updateMarkers() {
        if (scene == null || markerPositionAdapter == null || contentView == null) {
            return;
        }
        Camera camera = scene.getCamera();
        float width = contentView.getWidth();
        float height = contentView.getHeight();
        float fov = camera.getFieldOfView();
        for (ViewHotspot hotspot : scene.getHotspots()) {
            float yaw = wrap(hotspot.getYaw() - camera.getYaw());
            float pitch = hotspot.getPitch() - camera.getPitch();
            float x = width / 2 + yaw / fov * width;
            float y = height / 2 + pitch / fov * width;
            float z = Math.abs(yaw) < 90 ? 0.5f : 1.5f;
            markerPositionAdapter.adjustPosition(hotspot, x, y, z);
        }
    }

    private static float wrap(float angle) {
        float wrapped = angle % 360;
        if (wrapped > 180) {
            wrapped -= 360;
        } else if (wrapped < -180) {
            wrapped += 360;
        }
        return wrapped;
    }
}
