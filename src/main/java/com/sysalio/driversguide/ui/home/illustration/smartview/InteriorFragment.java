/*
 * Shows the interior panorama and links it to the shared IllustrationViewModel. onCreate builds a
 * PanoramaManager and an InteriorPanoramaViewModel, optionally from a start camera position and
 * index. It also wires selections both ways: list selections reach the panorama view model, and
 * marker selections or focus changes come back to open or focus hotspots. onCreateView binds the
 * layout, attaches and starts the panorama helper, and loads the interior entry into both view
 * models. The helper then follows onResume, onPause and onDestroy, and gyroscope toggles pause or
 * resume the panorama.
 */
package com.sysalio.driversguide.ui.home.illustration.smartview;

import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.sysalio.driversguide.DriversGuideApplication;
import com.sysalio.driversguide.databinding.FragmentInteriorPanoramicViewBinding;
import com.sysalio.driversguide.model.data.PictureSearchHotspot;
import com.sysalio.driversguide.store.ManualRepository;
import com.bmwi.driversguide.china.R;

import io.reactivex.Single;
import io.reactivex.disposables.Disposable;
import panorama.engine.PanoramaManager;
import panorama.engine.model.CameraPosition;

import timber.log.Timber;

public class InteriorFragment extends Fragment implements Smartview360Activity.TouchEventHandler, IllustrationViewModel.GyroscopeListener {

    public static InteriorFragment newInstance(IllustrationViewModel viewModel) {
        InteriorFragment fragment = new InteriorFragment();
        fragment.setArguments(new Bundle());
        fragment.setIllustrationViewModel(viewModel);

        return fragment;
    }

    /**
     * The start position and index are read only in onCreate, so they must be set before the
     * fragment is created.
     */
    public static InteriorFragment newInstance(IllustrationViewModel viewModel, CameraPosition source, int index) {
        InteriorFragment fragment = newInstance(viewModel);
        fragment.setStartPosition(source);
        fragment.setStartIndex(index);
        return fragment;
    }

    private IllustrationViewModel illustrationViewModel;
    private InteriorPanoramaViewModel panoramaViewModel;

    ManualRepository manualRepository;

    private CameraPosition startPosition;
    private Disposable disposable;

    private PanoramaManager touchHelper;
    /**
     * -1 means no start index, and it is only passed on together with a start position.
     */
    private int startIndex = -1;

    private void setIllustrationViewModel(IllustrationViewModel illustrationViewModel) {
        this.illustrationViewModel = illustrationViewModel;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        DriversGuideApplication.getComponent(getContext()).inject(this);

        touchHelper = new PanoramaManager(getContext());
        // Without a shared view model the panorama starts with the gyroscope off.
        final boolean gyroscopeEnabled = illustrationViewModel != null && illustrationViewModel.isGyroscopeOn();

        if (startPosition != null) {
            panoramaViewModel = new InteriorPanoramaViewModel(getContext(), touchHelper, gyroscopeEnabled, startPosition, startIndex);
        } else {
            panoramaViewModel = new InteriorPanoramaViewModel(getContext(), touchHelper, gyroscopeEnabled);
        }

        if (illustrationViewModel != null) {
            // The panorama view model gets the list's selections and highlights their markers.
            illustrationViewModel.setHotspotSelectionListener(panoramaViewModel);
        }

        // These callbacks use illustrationViewModel, so they expect it to be set.
        panoramaViewModel.setListener(new InteriorPanoramaViewModel.HotspotListener() {
            @Override
            public void onHotspotSelected(PictureSearchHotspot hotspot) {
                illustrationViewModel.openHotspot(hotspot);
            }

            @Override
            public void onHotspotFocusChanged(boolean focused, PictureSearchHotspot hotspot) {
                illustrationViewModel.onHotspotFocusChanged(focused, hotspot);
            }
        });
    }

    public void setStartIndex(int startIndex) {
        this.startIndex = startIndex;
    }

    /**
     * Needs onCreate to have run, since panoramaViewModel is created there. The same holds for
     * getHeading.
     */
    public CameraPosition getCameraPosition() {
        return panoramaViewModel.getCameraPosition();
    }

    public int getHeading() {
        return panoramaViewModel.getHeading();
    }

    public void setStartPosition(CameraPosition startPosition) {
        this.startPosition = startPosition;
    }

    @Override
    public void onGyroscopeChanged(boolean gyroscopeOn) {
        // Ignored until onCreate has built the panorama view model. On resumes the panorama and
        // off pauses it.
        if (panoramaViewModel != null) {
            if (gyroscopeOn) {
                panoramaViewModel.resume();
            } else {
                panoramaViewModel.pause();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentInteriorPanoramicViewBinding binding = DataBindingUtil.inflate(inflater,
                R.layout.fragment_interior_panoramic_view, container, false);
        binding.setViewModel(panoramaViewModel);

        View view = binding.getRoot();
        // Requires touchHelper, which is created in onCreate.
        setupPanorama(view.findViewById(R.id.interior_panorama_view));

        // Without the shared view model the panorama shows with no entry loaded.
        if (illustrationViewModel == null) {
            return view;
        }

        // The subscription is kept so that onDestroyView can dispose it.
        disposable = Single.just(this)
                .flatMap(fragment -> manualRepository.getInteriorEntry())
                .subscribe(entry -> {
                            // The same entry drives the markers in the panorama and the hotspot
                            // list in the illustration view model.
                            panoramaViewModel.setEntry(entry);
                            illustrationViewModel.setInteriorEntry(entry);
                        },
                        e -> Timber.e(e, "Failed to find picture search entry"));

        return view;
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setupPanorama(ViewGroup interiorView) {
        if (panoramaViewModel != null) {
            // The large-screen state follows the landscape orientation.
            panoramaViewModel.setLargeScreen(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);
        }

        // The content view is set before the helper's onCreate. Accelerometer and inertia are then
        // turned off and zoom is turned on.
        touchHelper.setContentView(interiorView);
        touchHelper.onCreate();
        touchHelper.setAccelerometerEnabled(false);
        touchHelper.setInertiaEnabled(false);
        touchHelper.setZoomEnabled(true);
    }

    @Override
    public boolean handleTouchEvent(MotionEvent event) {
        // Before onCreate creates the helper, every event is reported as handled. After that, the
        // helper decides.
        return touchHelper == null || touchHelper.onTouchEvent(event);
    }

    @Override
    public void onDestroy() {
        // The helper is destroyed before super. In onPause it is paused before super, and in onResume it is
        // resumed after super.
        touchHelper.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Disposing stops a late entry from reaching the view models after the view is gone.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    @Override
    public void onPause() {
        touchHelper.onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        touchHelper.onResume();
    }

    /**
     * Resets the camera only when called with true and after onCreate.
     */
    public void resetIfSelected(boolean selected) {
        if (panoramaViewModel != null && selected) {
            panoramaViewModel.resetCamera();
        }
    }
}
