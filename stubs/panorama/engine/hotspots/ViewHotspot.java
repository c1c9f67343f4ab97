// Stand-in for the panorama renderer (panorama.engine, a PanoramaGL-like engine) that the interior
// 360° view draws with. The real engine is not available here:
// this one renders no sphere; it keeps the scene, camera and hotspots, shows the image as the
// content view's background, turns the camera by touch and places the hotspot views by a plain
// flat projection, so that the app's code runs. Only the members the app calls are here.
package panorama.engine.hotspots;

import android.view.View;

import panorama.engine.overlay.Marker;

/**
 * A hotspot at a pitch and yaw (degrees) drawn as an app view.
 */
public class ViewHotspot extends Marker {

    private final float pitch;
    private final float yaw;
    private View view;

    public ViewHotspot(long index, float pitch, float yaw) {
        this.pitch = pitch;
        this.yaw = yaw;
    }

    public float getPitch() {
        return pitch;
    }

    public float getYaw() {
        return yaw;
    }

    public void setView(View view) {
        this.view = view;
    }

    public View getView() {
        return view;
    }

    public void setWidth(float width) {
    }

    public void setHeight(float height) {
    }

    public void setIndex(int index) {
    }
}
