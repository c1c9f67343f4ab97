// Stand-in for the panorama renderer (panorama.engine, a PanoramaGL-like engine) that the interior
// 360° view draws with. The real engine is not available here:
// this one renders no sphere; it keeps the scene, camera and hotspots, shows the image as the
// content view's background, turns the camera by touch and places the hotspot views by a plain
// flat projection, so that the app's code runs. Only the members the app calls are here.
package panorama.engine;

import panorama.engine.model.CameraPosition;

/**
 * Where the viewer looks (pitch and yaw in degrees) and how wide (field of view in degrees).
 */
public class Camera {

    private float pitch;
    private float yaw;
    private float fieldOfView = 90;
    private float minFieldOfView = 1;
    private float maxFieldOfView = 180;
    private int index;

    public void lookAt(float pitch, float yaw, float roll, boolean animated) {
        this.pitch = Math.max(-90, Math.min(90, pitch));
        this.yaw = yaw;
    }

    public float getPitch() {
        return pitch;
    }

    public float getYaw() {
        return yaw;
    }

    public void setMaxFieldOfView(float maxFieldOfView) {
        this.maxFieldOfView = maxFieldOfView;
    }

    public void setMinFieldOfView(float minFieldOfView) {
        this.minFieldOfView = minFieldOfView;
    }

    public void setFieldOfView(float fieldOfView) {
        this.fieldOfView = Math.max(minFieldOfView, Math.min(maxFieldOfView, fieldOfView));
    }

    public float getFieldOfView() {
        return fieldOfView;
    }

    public void setDefaultFieldOfView(float fieldOfView) {
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * The compass heading of the view direction, 0 to 359.
     */
    public int getHeading() {
        return Math.round(((yaw % 360) + 360) % 360) % 360;
    }

    public CameraPosition getPosition() {
        CameraPosition position = new CameraPosition();
        position.set(pitch, yaw, 0);
        return position;
    }
}
