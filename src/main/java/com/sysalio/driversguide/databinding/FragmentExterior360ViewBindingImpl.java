/*
 * Pushes the illustration view model's state into the 360° hotspot view and resends only what
 * changed. Notifications from the registered model add their BR ids to a dirty set, and
 * invalidateAll adds BR._all. requestRebind posts at most one pending rebind to the root.
 * executeBindings snapshots and clears the set, then updates each view property whose id is
 * present; the listeners, position and orientation are set only for _all.
 */
package com.sysalio.driversguide.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.sysalio.driversguide.BR;
import com.sysalio.driversguide.ui.home.illustration.smartview.Exterior360HotspotImageView;
import com.sysalio.driversguide.ui.home.illustration.smartview.IllustrationViewModel;
import com.bmwi.driversguide.china.R;

import java.util.HashSet;
import java.util.Set;

/**
 * Binding of layout fragment_exterior_360_view: the 360° view takes the frames, the still image,
 * the hotspots of the angle and the selection, the listeners (rotation, onboarding, angle changes
 * to the view model's variant, hotspot taps to openHotspot), the position, whether the intro has
 * been shown, the interior mode, the auto-rotation and the orientation. As generated bindings do,
 * it rebinds once the root is attached, and then only what the notified properties touch (the view
 * model's ids, BR).
 */
public class FragmentExterior360ViewBindingImpl extends FragmentExterior360ViewBinding {

    private final Exterior360HotspotImageView view360;
    /**
     * Fixed per layout variant: false for the default layout, true when the landscape subclass
     * builds it.
     */
    private final boolean landscape;
    private final Set<Integer> dirty = new HashSet<>();
    private IllustrationViewModel viewModel;
    /**
     * True while a rebind runnable is queued on the root, so repeated requests merge into one.
     */
    private boolean rebindPosted;

    public FragmentExterior360ViewBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, false);
    }

    FragmentExterior360ViewBindingImpl(DataBindingComponent bindingComponent, View root,
            boolean landscape) {
        super(bindingComponent, root, 1);
        this.landscape = landscape;
        view360 = root.findViewById(R.id.hotspot_image_view);
    }

    @Override
    public void setViewModel(IllustrationViewModel viewModel) {
        // Slot 0 now watches the new model instead of the old one; invalidateAll then marks
        // everything dirty, so the listeners are rebound to the new model.
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId == BR.viewModel) {
            setViewModel((IllustrationViewModel) value);
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        dirty.add(BR._all);
        requestRebind();
    }

    @Override
    protected void requestRebind() {
        if (!rebindPosted) {
            rebindPosted = true;
            // The flag is cleared before the bind runs, so a change raised during the bind can
            // post a fresh rebind.
            getRoot().post(() -> {
                rebindPosted = false;
                executePendingBindings();
            });
        }
    }

    @Override
    protected void executeBindings() {
        IllustrationViewModel model = viewModel;
        // With no model, the dirty ids are kept and are applied once a model arrives.
        if (model == null || dirty.isEmpty()) {
            return;
        }
        // Copy, then clear, so ids added during this pass go into the set for the next one. For
        // example, {illustration} only resets the bitmap.
        Set<Integer> changed = new HashSet<>(dirty);
        dirty.clear();
        boolean all = changed.contains(BR._all);
        if (all) {
            view360.setRotationListener(model.getRotationListener());
            view360.setOnBoardingListener(model.getOnBoardingListener());
            view360.setExteriorViewChangeListener(model::setAngle);
            view360.setHotspotClickListener(model::openHotspot);
            view360.setCurrentPosition(model.getCurrentPosition());
            view360.setIsLandscape(landscape);
        }
        if (all || changed.contains(BR.illustration)) {
            view360.setImageBitmap(model.getImage());
        }
        if (all || changed.contains(BR.contentVisibility)) {
            view360.setVisibility(model.getImageVisibility());
        }
        if (all || changed.contains(BR.hasShownIntroAnimation)) {
            // Bound under the hasShownIntroAnimation id but read from isTrackingEnabled.
            view360.setHasShownIntroAnimation(model.isTrackingEnabled());
        }
        if (all || changed.contains(BR.interiorVisible)) {
            view360.setInteriorVisible(model.isInterior());
        }
        if (all || changed.contains(BR.autoRotateAction)) {
            view360.startReleaseAnimation(model.isRotating());
        }
        if (all || changed.contains(BR.hotspots)) {
            view360.setHotspots(model.getHotspots());
        }
        if (all || changed.contains(BR.pressedRowHotspot)) {
            view360.setSelectedHotspot(model.getSelectedHotspot());
        }
        if (all || changed.contains(BR.vehicleImages)) {
            view360.setVehicleImages(model.getImages());
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Records which property changed; a BR._all notification marks everything dirty. Returning
        // true lets the base class request the rebind.
        dirty.add(fieldId);
        return true;
    }
}
