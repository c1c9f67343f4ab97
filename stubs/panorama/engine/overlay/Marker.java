// Stand-in for the panorama renderer (panorama.engine, a PanoramaGL-like engine) that the interior
// 360° view draws with. The real engine is not available here:
// this one renders no sphere; it keeps the scene, camera and hotspots, shows the image as the
// content view's background, turns the camera by touch and places the hotspot views by a plain
// flat projection, so that the app's code runs. Only the members the app calls are here.
package panorama.engine.overlay;

/**
 * Something drawn over the panorama at a projected point.
 */
public abstract class Marker {

    public void setPosition(float x, float y, float z) {
        updatePosition(x, y, z);
    }

    public void updatePosition(float x, float y, float z) {
    }
}
