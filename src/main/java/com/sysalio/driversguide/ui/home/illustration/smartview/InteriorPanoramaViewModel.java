/*
 * Shows the interior panorama image from a picture search entry's manual, with a numbered marker
 * for each hotspot. setEntry starts an asynchronous Picasso load of the local image file. When the
 * bitmap arrives, onPanoramaLoaded builds a new scene, sets up the camera, creates the markers,
 * may start auto-rotation and hands the scene to the PanoramaView. Marker gestures come back
 * through onTap, onPress and onCancel, which look the hotspot up by name and forward it to the
 * HotspotListener, so that listener must be set before any marker is touched. onHotspotSelected
 * works the other way and highlights the marker whose name matches a hotspot chosen elsewhere.
 */
package com.sysalio.driversguide.ui.home.illustration.smartview;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.databinding.BaseObservable;

import com.sysalio.driversguide.model.data.Manual;
import com.sysalio.driversguide.model.data.PictureSearchEntry;
import com.sysalio.driversguide.model.data.PictureSearchHotspot;
import com.sysalio.driversguide.util.AppUtils;
import com.bmwi.driversguide.china.R;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Target;

import panorama.engine.Camera;
import panorama.engine.MarkerPositionAdapter;
import panorama.engine.PanoramaImage;
import panorama.engine.PanoramaScene;
import panorama.engine.PanoramaView;
import panorama.engine.model.CameraPosition;
import panorama.engine.overlay.Marker;
import panorama.engine.util.DisplayInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class InteriorPanoramaViewModel extends BaseObservable
        implements IllustrationViewModel.HotspotSelectionListener, HotspotMarker.HotspotListener {
    /**
     * Kept in a field so the callback stays strongly reachable while the load runs, because
     * Picasso holds its targets only weakly.
     */
    private Target imageCallback;
    private PanoramaView panoramaView;
    private PanoramaScene scene;
    private Context context;
    private PictureSearchEntry entry;
    /**
     * Optional starting view. When it is null, the camera keeps the default lookAt from
     * setupCamera.
     */
    private CameraPosition initialPoint;
    /**
     * Camera index that setupCamera applies when it is zero or more. The three-argument
     * constructor leaves it at 0, so setIndex(0) still runs.
     */
    private int startIndex;
    /**
     * Copy of the current entry's hotspots, in the same order the markers were added to the scene.
     * onHotspotSelected relies on that order to pair index i with marker i.
     */
    private List<PictureSearchHotspot> hotspots = new ArrayList<PictureSearchHotspot>();
    private HotspotListener listener;
    /**
     * Only read in applyFieldOfView, which runs from setupCamera after a bitmap loads, so it must
     * be set before the load finishes to take effect.
     */
    private boolean largeScreen;
    /**
     * When false, resumeAutoRotation does nothing.
     */
    private boolean interactive;

    InteriorPanoramaViewModel(Context context, PanoramaView panoramaView, boolean interactive) {
        this.context = context;
        this.panoramaView = panoramaView;
        // A scene exists from the start, so getHeading, getCameraPosition and resetCamera have a
        // camera to read before the image arrives. onPanoramaLoaded replaces this scene with a new
        // one.
        this.scene = new PanoramaScene();
        this.interactive = interactive;
        this.imageCallback = new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom loadedFrom) {
                onPanoramaLoaded(bitmap);
            }

            @Override
            public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                // A failed load only logs: no scene is built and no markers are added.
                Timber.e("Failed to load interior panorama image");
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {

            }
        };
    }

    InteriorPanoramaViewModel(Context context, PanoramaView panoramaView, boolean interactive,
                              CameraPosition initialPoint, int index) {
        this(context, panoramaView, interactive);
        this.initialPoint = initialPoint;
        startIndex = index;
    }

    /**
     * Linear search by name that returns the first match. It returns null when no hotspot has that
     * name, and the listener then receives null.
     */
    private PictureSearchHotspot findHotspot(String name) {
        for (PictureSearchHotspot hotspot : hotspots) {
            if (hotspot.getName().equals(name)) {
                return hotspot;
            }
        }

        return null;
    }

    /**
     * Attach all the hotspot markers.
     */
    private void addHotspotMarkers() {
        // Clearing first stops the list from growing on a second load, since each load builds a
        // fresh scene with new markers.
        this.hotspots.clear();
        List<PictureSearchHotspot> hotspots = entry.getHotspots();

        // Some images don't have hotspots
        if (hotspots == null) {
            return;
        }

        this.hotspots.addAll(hotspots);

        // Create markers from each hotspot.
        for (int i = 0; i < this.hotspots.size(); i++) {
            PictureSearchHotspot hotspot = hotspots.get(i);

            // Sizes and positions are cast to int before conversion, so fractional pixels are
            // dropped.
            int[] viewAngles = toViewAngles((int)entry.getImageWidth(), (int)entry.getImageHeight(),
                    (int)hotspot.getX(), (int)hotspot.getY());
            // The vertical angle is passed before the horizontal one.
            HotspotMarker marker = new HotspotMarker(hotspot.getName(), viewAngles[1], viewAngles[0]);
            // The label number is one-based (i + 1), while setIndex below uses the zero-based i.
            marker.initView(context, R.layout.view_hotspot_interior_normal, i + 1);
            marker.setWidth(1.0f);
            marker.setHeight(1.0f);
            marker.setIndex(i);
            marker.setListener(this);

            // The view is attached to the PanoramaView, while the marker object joins the scene,
            // which onHotspotSelected later reads back by index.
            panoramaView.addHotspotView(marker.getView());
            scene.addHotspot(marker);
        }
    }

    // Converts a pixel position on the image into horizontal and vertical angles around the image center.
    private int[] toViewAngles(int imageWidth, int imageHeight, int x, int y) {
        // Example: a 4096 x 2048 image with a hotspot at (3072, 512) gives (3072 - 2048) * 180 /
        // 2048 = 90 horizontally and -(512 - 1024) * 90 / 1024 = 45 vertically. The image center
        // maps to (0, 0), and the left and right edges map to -180 and 180.
        double widthDelta = imageWidth * 0.5;
        int hotspotPixelX = x - (int) widthDelta;
        int hotspotPixelXAsAngle = (int) (hotspotPixelX * 180 / widthDelta);

        double heightDelta = imageHeight * 0.5;
        int hotspotPixelY = y - (int) heightDelta;
        // Negated so that points above the center get positive angles, because pixel y grows
        // downward.
        int hotspotPixelYAsAngle = (int) (hotspotPixelY * 90 / heightDelta) * -1;

        return new int[]{hotspotPixelXAsAngle, hotspotPixelYAsAngle};
    }

    private void loadPanorama() {
        // If the entry, its manual or the path is missing, the load ends silently and the current
        // scene is left as it is.
        if (entry == null) {
            return;
        }
        Manual manual = entry.getManual();
        if (manual == null) {
            return;
        }

        String path = manual.getInteriorImagePath(context);
        if (TextUtils.isEmpty(path)) {
            return;
        }

        File file = new File(path);

        // Quality level picks the decoded size. MID gives 2048 x 1024, HIGH gives 4096 x 2048, and
        // any other level keeps 1024 x 512, so the frame is always 2:1.
        int scaleFactor = 1;
        AppUtils.ImageQualityLevel qualityLevel = AppUtils.getImageQualityLevel(context);
        if (qualityLevel == AppUtils.ImageQualityLevel.HIGH) {
            scaleFactor = 4;
        } else if (qualityLevel == AppUtils.ImageQualityLevel.MID) {
            scaleFactor = 2;
        }

        RequestCreator load = Picasso
                .get()
                .load(file);

        load.resize(1024 * scaleFactor, 512 * scaleFactor);
        // OFFLINE tells Picasso to skip the network for this request.
        load.networkPolicy(NetworkPolicy.OFFLINE);
        // Combined with resize, this scales the image to fit inside the requested box while
        // keeping its aspect ratio.
        load.centerInside();
        load.noPlaceholder();
        load.noFade();
        // The load is asynchronous; onPanoramaLoaded runs through imageCallback once the bitmap is
        // ready.
        load.into(imageCallback);
    }

    private void setupCamera() {
        Camera camera = scene.getCamera();
        // The default direction is set first, and an initialPoint overrides it below. The
        // field-of-view limits are set before applyFieldOfView computes the starting value.
        camera.lookAt(-20, 0, 0, false);
        camera.setMaxFieldOfView(100);
        camera.setMinFieldOfView(40);
        applyFieldOfView(camera);
        if (initialPoint != null) {
            camera.lookAt(initialPoint.pitch, initialPoint.yaw, 0, false);
        }
        if (startIndex >= 0) {
            camera.setIndex(startIndex);
        }
        panoramaView.setInteractionEnabled(true);
    }

    private void resumeAutoRotation() {
        // Auto-rotation starts only when the app setting allows it and the view is interactive.
        if (!AppUtils.isAutoRotationEnabled(context)) {
            return;
        }
        if (!interactive) {
            return;
        }

        panoramaView.startAutoRotation();
    }

    public int getHeading() {
        return scene.getCamera().getHeading();
    }

    public void pause() {
        panoramaView.stopAutoRotation();
    }

    public void resume() {
        panoramaView.startAutoRotation();
    }

    @Override
    public void onTap(String hotspotName) {
        PictureSearchHotspot hotspot = findHotspot(hotspotName);
        listener.onHotspotSelected(hotspot);
    }

    @Override
    public void onPress(String hotspotName) {
        PictureSearchHotspot hotspot = findHotspot(hotspotName);
        listener.onHotspotFocusChanged(true, hotspot);
    }

    @Override
    public void onCancel(String hotspotName) {
        PictureSearchHotspot hotspot = findHotspot(hotspotName);
        listener.onHotspotFocusChanged(false, hotspot);
    }

    public void setListener(HotspotListener listener) {
        this.listener = listener;
    }

    public void resetCamera() {
        if (scene == null) {
            return;
        }

        // Returns the camera to the default direction that setupCamera starts from.
        scene.getCamera().lookAt(-20, 0, 0, false);
    }

    @Override
    public void onHotspotSelected(PictureSearchHotspot hotspot) {
        // Loops up to the size of the hotspots list and casts each scene hotspot back to
        // HotspotMarker. This pairing holds because addHotspotMarkers adds markers in list order.
        // A null hotspot clears every highlight, and before any load the list is empty, so nothing
        // changes.
        for (int i = 0; i < hotspots.size(); i++) {
            HotspotMarker hotspotMarker = (HotspotMarker) scene.getHotspot(i);
            hotspotMarker.setHighlighted(hotspot != null &&
                    hotspot.getName().equals(hotspotMarker.getName()));
        }
    }

    private void onPanoramaLoaded(Bitmap bitmap) {
        // Each load gets a new scene, so markers and image from an earlier entry are not carried
        // over. Image, camera and markers are all prepared before setScene passes the scene to the
        // view.
        scene = new PanoramaScene();
        scene.setImage(new PanoramaImage(bitmap, false));
        setupCamera();
        addHotspotMarkers();
        resumeAutoRotation();
        panoramaView.setScene(scene);
        panoramaView.setMarkerPositionAdapter(new MarkerPositionAdapter() {
            @Override
            public void adjustPosition(Marker marker, float x, float y, float z) {
                // Flips y against the view height: in a view 1000 pixels high, y = 300 becomes
                // 700.
                float yScreen = panoramaView.getViewHeight() - y;
                marker.setPosition(x, yScreen, z);
            }
        });
    }

    private void applyFieldOfView(Camera camera) {
        // Takes the longer of the display's width and height, so portrait and landscape give the
        // same result.
        float longestSide = Resources.getSystem().getDisplayMetrics().widthPixels;
        float screenHeight = Resources.getSystem().getDisplayMetrics().heightPixels;
        if (!(longestSide > screenHeight)) {
            longestSide = screenHeight;
        }

        float densityDpi = DisplayInfo.getDensityDpi();
        // The start is the base doubled, minus the base scaled by the longest side over 2560. A
        // phone at 2400 px and 420 dpi gives 90 + 90 - 2400 * 90 / 2560 = 95.625. A large screen
        // at 2560 px and 320 dpi gives 60 + 60 - 60 + 10 = 70.
        float fov = largeScreen ? 60f : 90f;

        if (largeScreen) {
            fov = fov + fov - (longestSide * fov / 2560f);

            // On large screens, above 500 dpi or from 300 up to 400 dpi adds 10, below 300 adds
            // 20, and 400 to 500 adds nothing.
            if (densityDpi > 500f) {
                fov = fov + 10f;
            } else if (densityDpi < 300f) {
                fov = fov + 20f;
            } else if (densityDpi < 400f) {
                fov = fov + 10f;
            }
        } else {
            fov = fov + fov - (longestSide * fov / 2560f);

            if (densityDpi < 300f) {
                // Small screens only change below 300 dpi, where they lose 10.
                fov = fov - 10f;
            }
        }

        // The value is stored as both the current and the default field of view.
        camera.setFieldOfView(fov);
        camera.setDefaultFieldOfView(fov);
    }

    public void setLargeScreen(boolean largeScreen) {
        this.largeScreen = largeScreen;
    }

    /**
     * Setting null keeps the current scene, while each non-null entry starts a new load.
     */
    public void setEntry(PictureSearchEntry entry) {
        this.entry = entry;
        if (entry != null) {
            loadPanorama();
        }
    }

    /**
     * Reads the current scene's camera, which is the constructor's scene until an image has
     * loaded.
     */
    public CameraPosition getCameraPosition() {
        return scene.getCamera().getPosition();
    }

    public interface HotspotListener {
        void onHotspotSelected(PictureSearchHotspot hotspot);

        void onHotspotFocusChanged(boolean focused, PictureSearchHotspot hotspot);
    }
}
