// Stand-in for the panorama renderer (panorama.engine, a PanoramaGL-like engine) that the interior
// 360° view draws with. The real engine is not available here:
// this one renders no sphere; it keeps the scene, camera and hotspots, shows the image as the
// content view's background, turns the camera by touch and places the hotspot views by a plain
// flat projection, so that the app's code runs. Only the members the app calls are here.
package panorama.engine;

import java.util.ArrayList;
import java.util.List;

import panorama.engine.hotspots.ViewHotspot;

/**
 * The image, the camera and the hotspots of one panorama.
 */
public class PanoramaScene {

    private final Camera camera = new Camera();
    private final List<ViewHotspot> hotspots = new ArrayList<>();
    private PanoramaImage image;

    public Camera getCamera() {
        return camera;
    }

    public void addHotspot(ViewHotspot hotspot) {
        hotspots.add(hotspot);
    }

    public ViewHotspot getHotspot(int index) {
        return hotspots.get(index);
    }

    public List<ViewHotspot> getHotspots() {
        return hotspots;
    }

    public void setImage(PanoramaImage image) {
        this.image = image;
    }

    public PanoramaImage getImage() {
        return image;
    }
}
