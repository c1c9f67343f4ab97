/*
 * Holds the state of the smart view screen and exposes it to data binding through bindable
 * getters. ExteriorFragment feeds it the main and secondary entries and InteriorFragment feeds it
 * the interior entry. The 360 view reports rotation and onboarding through the listeners built in
 * the constructor, and registered listeners hear about mode, gyroscope, reset and hotspot
 * selection. After most state changes the code calls notifyPropertyChanged with the binding ids
 * that depend on that state, so a new dependent property needs its id added where its inputs
 * change. The interior flag and the angle decide which entry, and with it which manual, image and
 * hotspots, is shown.
 */
package com.sysalio.driversguide.ui.home.illustration.smartview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.View;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sysalio.driversguide.BR;
import com.sysalio.driversguide.analytics.AnalyticsActions;
import com.sysalio.driversguide.model.data.Manual;
import com.sysalio.driversguide.model.data.PictureSearchEntry;
import com.sysalio.driversguide.model.data.PictureSearchHotspot;
import com.sysalio.driversguide.backend.analytics.AnalyticsTracker;
import com.sysalio.driversguide.ui.home.illustration.HotspotAdapter;
import com.sysalio.driversguide.ui.home.illustration.HotspotLayout;
import com.sysalio.driversguide.ui.home.illustration.HotspotTarget;
import com.sysalio.driversguide.ui.home.illustration.HotspotViewHolder;
import com.sysalio.driversguide.util.AppUtils;
import com.bmwi.driversguide.china.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Target;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class IllustrationViewModel extends BaseObservable {

    private Context context;
    private AnalyticsActions analytics;
    /**
     * Stores the gyroscope and onboarding-completed flags. gyroscopeOn is seeded from it, and
     * isTrackingEnabled reads it on every call.
     */
    private AnalyticsTracker tracker;

    /**
     * entry serves exterior mode at most angles, secondaryEntry serves the height angle, and
     * interiorEntry serves interior mode once it has loaded.
     */
    private PictureSearchEntry entry;
    private PictureSearchEntry secondaryEntry;
    private PictureSearchEntry interiorEntry;
    private Bitmap image;

    private HotspotAdapter adapter;
    private ModeListener modeListener;
    private HotspotSelectionListener hotspotSelectionListener;
    private ResetListener resetListener;
    private GyroscopeListener gyroscopeListener;

    /**
     * gyroscopeSupported stays false until setGyroscopeListener checks the device.
     */
    private boolean gyroscopeSupported;
    private boolean gyroscopeOn;

    /**
     * Set by the 360 view, setAngle or restoreAngle. It is compared with HotspotLayout's current
     * width and height to pick the image key and the hotspot entry.
     */
    private int angle;
    /**
     * Stays -1 until the 360 view reports a position through onPositionChanged or setCurrentPosition is
     * called.
     */
    private int currentPosition = -1;

    /**
     * rotating and paused each block interaction through canInteract.
     */
    private boolean rotating;
    private boolean paused;
    /**
     * Becomes true on the first image result, success or failure, and is never set back to false.
     */
    private boolean imageLoaded;
    /**
     * Set by the first refresh that finds a manual, so vehicleImages is notified only once.
     */
    private boolean initialized;
    private boolean interior;
    private boolean visible = true;

    private Exterior360HotspotImageView.RotationListener rotationListener;
    private Exterior360HotspotImageView.OnBoardingListener onBoardingListener;
    private PictureSearchHotspot selectedHotspot;
    private HotspotViewHolder.HotspotClickListener hotspotClickListener;

    /**
     * Kept in a final field because Picasso holds targets weakly, and a local target could be
     * collected before the load finishes.
     */
    private final Target imageTarget = new Target() {
        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {
        }

        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
            setImage(bitmap);
        }

        @Override
        public void onBitmapFailed(Exception e, Drawable errorDrawable) {
            // A failed load still goes through setImage, so imageLoaded turns true and the image
            // view shows with a null bitmap.
            setImage(null);
            Timber.e("Failed to load illustration");
        }
    };

    IllustrationViewModel(Context context, AnalyticsActions analytics, AnalyticsTracker tracker) {
        this.context = context;
        this.analytics = analytics;
        this.tracker = tracker;
        // The saved gyroscope choice is restored from the tracker.
        this.gyroscopeOn = tracker.isGyroscopeOn();

        rotationListener = new Exterior360HotspotImageView.RotationListener() {
            @Override
            public void onRotationStarted() {
                // A drag pauses interaction until the 360 view reports the end of the rotation or
                // a new position.
                setPaused(true);
            }

            @Override
            public void onRotationEnded() {
                resetRotationState();
            }

            @Override
            public void onPositionChanged(int angle, int currentPosition) {
                // The angle is stored directly, so unlike setAngle no hotspot or adapter
                // notification is sent.
                IllustrationViewModel.this.angle = angle;
                IllustrationViewModel.this.currentPosition = currentPosition;
                resetRotationState();
            }
        };

        onBoardingListener = new Exterior360HotspotImageView.OnBoardingListener() {
            @Override
            public void onIntroStarted() {
                // Requires setResetListener to have been called before the intro starts.
                resetListener.onReset();
            }

            @Override
            public void onIntroFinished() {
                // Finishing the intro records onboarding as completed, which is what
                // isTrackingEnabled reads.
                onResetRequested();
            }
        };

        hotspotClickListener = new HotspotViewHolder.HotspotClickListener() {
            @Override
            public void onHotspotClicked(PictureSearchHotspot hotspot) {
                selectHotspot(hotspot);
            }
        };
    }

    private Manual getCurrentManual() {
        return getCurrentEntry().getManual();
    }

    private PictureSearchEntry getCurrentEntry() {
        PictureSearchEntry entryForDisplay;

        // In interior mode the main entry stands in until the interior entry arrives.
        if (interior && interiorEntry != null) {
            entryForDisplay = interiorEntry;
        } else {
            entryForDisplay = entry;
        }

        return entryForDisplay;
    }

    @Bindable
    public boolean isInteractive() {
        return canInteract();
    }

    private boolean canInteract() {
        // Interaction needs completed onboarding, no pause and no rotation. The alpha, mode and
        // gyroscope getters all build on this.
        return isTrackingEnabled() && !paused && !isRotating();
    }

    @Bindable
    public float getControlAlpha() {
        return canInteract() ? 1.0f : 0.5f;
    }

    @Bindable
    public RecyclerView.LayoutManager getLayoutManager() {
        // Each call makes a new manager, so every binding refresh gets a fresh instance.
        return new LinearLayoutManager(context);
    }

    @Bindable
    public SparseArray<String> getImages() {
        Manual manual = getCurrentManual();
        if (manual != null) {
            return manual.getExteriorImages(context);
        }
        return new SparseArray<>();
    }

    @Bindable
    public boolean isInterior() {
        return interior;
    }

    @Bindable
    public boolean isHidden() {
        return !visible;
    }

    /**
     * Requires a mode listener. The screen is made large exactly when switching into interior
     * mode.
     */
    public void toggleMode() {
        boolean interior = !this.interior;

        setInterior(interior);
        modeListener.setLargeScreen(interior);

        notifyPropertyChanged(BR.interiorExteriorToggleImage);
        notifyPropertyChanged(BR.onBoardingVisibility);
        notifyPropertyChanged(BR.leftButtonClickable);
        notifyPropertyChanged(BR.leftButtonAlpha);
        notifyPropertyChanged(BR.rightButtonClickable);
        notifyPropertyChanged(BR.rightButtonAlpha);
    }

    public void onToggleClicked() {
        // One button serves both modes: it toggles the gyroscope in interior mode and starts auto
        // rotation in exterior mode. While a drag has paused the view, the exterior press does
        // nothing.
        if (interior) {
            toggleGyroscope();
        } else if (!paused) {
            startAutoRotation();
        }
    }

    private void loadVehicleImage() {
        Manual manual = getCurrentManual();
        if (manual != null) {
            SparseArray<String> images = manual.getExteriorImages(context);

            if (images != null && images.size() > 0) {
                // Picks the image key. An angle equal to getCurrentHeight() uses that value as
                // the key, and any other angle uses getCurrentWidth(). For example, with height
                // 2 and width 1, angle 2 loads key 2, while angles 0 and 1 both load key 1.
                int index = angle == HotspotLayout.getCurrentHeight() ?
                        HotspotLayout.getCurrentHeight() : HotspotLayout.getCurrentWidth();

                File imageFile = new File(images.get(index));
                // The load is asynchronous, and the bitmap or the failure comes back through
                // imageTarget.
                RequestCreator request = Picasso.get().load(imageFile);
                request.noPlaceholder();
                request.noFade();
                request.into(imageTarget);
            }
        }
    }

    public void setSecondaryEntry(PictureSearchEntry secondaryEntry) {
        // Stored without notifying, so its hotspots appear only once something else notifies
        // hotspots, such as setAngle reaching the height angle.
        this.secondaryEntry = secondaryEntry;
    }

    public void setInteriorEntry(PictureSearchEntry interiorEntry) {
        this.interiorEntry = interiorEntry;
        // Sends the same two ids that setAngle and setInterior send.
        notifyPropertyChanged(BR.adapter);
        notifyPropertyChanged(BR.hotspots);
    }

    public void setEntry(PictureSearchEntry entry) {
        // Reloads the image and refreshes the bound state through refreshManual.
        this.entry = entry;
        refreshManual();
    }

    void setImage(Bitmap image) {
        this.image = image;
        imageLoaded = true;
        notifyPropertyChanged(BR.illustration);
        notifyPropertyChanged(BR.contentVisibility);
    }

    public void openHotspot(PictureSearchHotspot hotspot) {
        HotspotTarget target = HotspotTarget.fromHotspot(hotspot);
        Intent intent = target.createIntent(context, hotspot);

        if (intent != null) {
            // Only article targets are reported to analytics, but every non-null intent is
            // started.
            if (target == HotspotTarget.ARTICLE) {
                analytics.trackSearchByIllustration(hotspot);
            }
            context.startActivity(intent);

            // The slide transition needs an Activity, so it is skipped for other contexts.
            if (context instanceof Activity) {
                ((Activity) context).overridePendingTransition(R.anim.activity_slide_left_right,
                        R.anim.activity_exit_anim);
            }
        } else {
            Timber.e("Failed to create an intent for hotspot with target %s", hotspot.getTarget());
        }
    }

    private void refreshManual() {
        Manual manual = getCurrentManual();
        // Without a manual nothing is loaded or notified, and initialized stays false.
        if (manual != null) {
            loadVehicleImage();

            // Property ids generated by data binding
            notifyPropertyChanged(BR.adapter);
            notifyPropertyChanged(BR.hotspots);
            notifyPropertyChanged(BR.leftButtonClickable);
            notifyPropertyChanged(BR.rightButtonClickable);
            notifyPropertyChanged(BR.hasShownIntroAnimation);
            notifyPropertyChanged(BR.onBoardingVisibility);
            notifyPropertyChanged(BR.leftButtonAlpha);
            notifyPropertyChanged(BR.rightButtonAlpha);

            if (!initialized) {
                notifyPropertyChanged(BR.vehicleImages);
            }

            initialized = true;
        }
    }

    private void startAutoRotation() {
        // Setting rotating disables interaction until the rotation listener reports the end of the
        // rotation or a new position.
        rotating = true;

        notifyPropertyChanged(BR.autoRotateAction);
        notifyPropertyChanged(BR.leftButtonAlpha);
        notifyPropertyChanged(BR.rightButtonAlpha);
    }

    private void resetRotationState() {
        paused = false;
        rotating = false;

        notifyPropertyChanged(BR.autoRotateAction);
        notifyPropertyChanged(BR.leftButtonAlpha);
        notifyPropertyChanged(BR.rightButtonAlpha);
    }

    private void onResetRequested() {
        // Unlike resetRotationState, this also records onboarding as completed and refreshes the
        // clickable and intro ids.
        tracker.setOnboardingCompleted(true);
        paused = false;
        rotating = false;

        notifyPropertyChanged(BR.leftButtonAlpha);
        notifyPropertyChanged(BR.rightButtonAlpha);
        notifyPropertyChanged(BR.leftButtonClickable);
        notifyPropertyChanged(BR.rightButtonClickable);
        notifyPropertyChanged(BR.hasShownIntroAnimation);
    }

    private void toggleGyroscope() {
        // Without a listener the toggle does nothing. Otherwise the new state is saved to the
        // tracker before the listener is told.
        if (gyroscopeListener != null) {
            gyroscopeOn = !gyroscopeOn;
            tracker.setGyroscopeOn(gyroscopeOn);
            gyroscopeListener.onGyroscopeChanged(gyroscopeOn);
            notifyPropertyChanged(BR.leftButtonAlpha);
        }
    }

    @Bindable
    public float getModeAlpha() {
        // Example: interior mode with the gyroscope supported but off gives 0.5, and exterior mode
        // during a rotation gives 0.5 because canInteract is false.
        if (interior) {
            if (!gyroscopeSupported) {
                return 0.0f;
            } else if (!gyroscopeOn) {
                return 0.5f;
            } else {
                return 1.0f;
            }
        } else if (!canInteract()) {
            return 0.5f;
        }

        return 1.0f;
    }

    @Bindable
    public int getImagesVisibility() {
        Manual manual = getCurrentManual();
        return manual != null && manual.hasAllExteriorImages(context) ? View.VISIBLE : View.GONE;
    }

    @Bindable
    public boolean isRotating() {
        return rotating;
    }

    @Bindable
    public boolean isGyroscopeEnabled() {
        // In interior mode the button also needs gyroscope support. In exterior mode it depends on
        // interaction being allowed.
        if (interior) {
            return gyroscopeSupported && canInteract();
        }

        return !paused && canInteract();
    }

    public boolean isGyroscopeOn() {
        return gyroscopeOn;
    }

    private void updateGyroscopeSupport() {
        // An unsupported device forces the gyroscope off in memory only, and the tracker keeps its
        // saved value.
        gyroscopeSupported = AppUtils.isGyroscopeSupported(context);

        if (!gyroscopeSupported) {
            gyroscopeOn = false;
            notifyPropertyChanged(BR.leftButtonAlpha);
            notifyPropertyChanged(BR.leftButtonClickable);
        }
    }

    @Bindable
    public Bitmap getImage() {
        return image;
    }

    @Bindable
    public int getImageVisibility() {
        return imageLoaded ? View.VISIBLE : View.GONE;
    }

    @Bindable
    public int getRotateIcon() {
        return interior ? R.drawable.ic_gyroscope : R.drawable.ic_rotate;
    }

    @Bindable
    public int getModeIcon() {
        return interior ? R.drawable.ic_exterior_view : R.drawable.ic_steering_wheel;
    }

    @Bindable
    public int getBackgroundColor() {
        return interior ? R.color.white : android.R.color.transparent;
    }

    @Bindable
    public HotspotAdapter getAdapter() {
        // A new adapter is built on every call and kept, so focus changes reach the adapter bound
        // last.
        adapter = new HotspotAdapter(getHotspots(), analytics, hotspotClickListener);
        return adapter;
    }

    @Bindable
    public List<PictureSearchHotspot> getHotspots() {
        if (getCurrentManual() != null) {
            // Exterior hotspots follow the angle: the height angle uses the secondary entry
            // and every other angle uses the main entry, both limited to visible hotspots.
            // Interior mode lists all hotspots.
            if (!interior) {
                if (angle == HotspotLayout.getCurrentHeight()) {
                    return secondaryEntry.getVisibleHotspots();
                } else {
                    return entry.getVisibleHotspots();
                }
            } else if (interiorEntry != null) {
                return interiorEntry.getHotspots();
            } else {
                return getCurrentEntry().getHotspots();
            }
        } else {
            return new ArrayList<>();
        }
    }

    @Bindable
    public int getCurrentPosition() {
        return currentPosition;
    }

    @Bindable
    public boolean isTrackingEnabled() {
        // Read from the tracker on every call, so it reflects onResetRequested at once.
        return tracker.isOnboardingCompleted();
    }

    @Bindable
    public Exterior360HotspotImageView.RotationListener getRotationListener() {
        return rotationListener;
    }

    @Bindable
    public Exterior360HotspotImageView.OnBoardingListener getOnBoardingListener() {
        return onBoardingListener;
    }

    @Bindable
    public int getPanelVisibility() {
        // The onboarding panel shows until onboarding is completed.
        return (isTrackingEnabled()) ? View.GONE : View.VISIBLE;
    }

    public int getAngle() {
        return angle;
    }

    /**
     * Notifies only on a real change, and only when the new value is the width or height angle.
     * Any other value is stored silently.
     */
    public void setAngle(int angle) {
        if (this.angle != angle) {
            this.angle = angle;

            if (angle == HotspotLayout.getCurrentWidth() || angle == HotspotLayout.getCurrentHeight()) {
                notifyPropertyChanged(BR.hotspots);
                notifyPropertyChanged(BR.adapter);
            }
        }
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    @Bindable
    public PictureSearchHotspot getSelectedHotspot() {
        return selectedHotspot;
    }

    public void onHotspotFocusChanged(boolean focused, PictureSearchHotspot hotspot) {
        // Requires getAdapter to have run at least once, since adapter is only assigned there.
        adapter.setHotspotFocused(focused, hotspot);
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        // notifyChange refreshes every bound property, not only isHidden.
        notifyChange();
    }

    public void setInterior(boolean interior) {
        // Only the mode flag changes here, and the vehicle image is not reloaded.
        this.interior = interior;

        notifyPropertyChanged(BR.hotspots);
        notifyPropertyChanged(BR.adapter);
        notifyPropertyChanged(BR.leftButtonIcon);
        notifyPropertyChanged(BR.interiorVisible);
        notifyPropertyChanged(BR.buttonsBackground);
    }

    public void restoreAngle(int angle) {
        // Unlike setAngle, this sends no notification.
        this.angle = angle;
    }

    private void selectHotspot(PictureSearchHotspot hotspot) {
        // The selection is always recorded for the list, but it goes to the selection listener
        // only in interior mode.
        selectedHotspot = hotspot;
        notifyPropertyChanged(BR.pressedRowHotspot);

        if (hotspotSelectionListener != null && interior) {
            hotspotSelectionListener.onHotspotSelected(hotspot);
        }
    }

    private void setPaused(boolean paused) {
        this.paused = paused;

        notifyPropertyChanged(BR.leftButtonAlpha);
        notifyPropertyChanged(BR.rightButtonAlpha);
    }

    public void setModeListener(ModeListener modeListener) {
        this.modeListener = modeListener;
    }

    public void setHotspotSelectionListener(HotspotSelectionListener hotspotSelectionListener) {
        this.hotspotSelectionListener = hotspotSelectionListener;
    }

    public void setResetListener(ResetListener resetListener) {
        this.resetListener = resetListener;
    }

    public void setGyroscopeListener(GyroscopeListener gyroscopeListener) {
        this.gyroscopeListener = gyroscopeListener;
        // Gyroscope support is only checked here, so it stays false until a listener is set.
        updateGyroscopeSupport();
    }

    public interface ModeListener {
        /**
         * toggleMode passes true when entering interior mode and false when leaving it.
         */
        void setLargeScreen(boolean largeScreen);
    }

    public interface HotspotSelectionListener {
        void onHotspotSelected(PictureSearchHotspot hotspot);
    }

    public interface ResetListener {
        void onReset();
    }

    public interface GyroscopeListener {
        void onGyroscopeChanged(boolean gyroscopeOn);
    }
}
