/*
 * Hosts the 360 exterior and interior child fragments in container_view and switches between them
 * through the shared IllustrationViewModel, whose mode listener shows one and hides the other.
 * onCreate injects dependencies and builds the view models, createContentView adds a new exterior
 * fragment and, after a restore, the interior one with its saved camera, and onSaveInstanceState
 * writes the values both read back. The toolbar and the illustration and search controls are
 * hidden on a phone in landscape.
 */
package com.sysalio.driversguide.ui.home.illustration.smartview;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.sysalio.driversguide.BaseToolbarFragment;
import com.sysalio.driversguide.DriversGuideApplication;
import com.sysalio.driversguide.analytics.AnalyticsActions;
import com.sysalio.driversguide.store.ManualRepository;
import com.sysalio.driversguide.backend.analytics.AnalyticsTracker;
import com.sysalio.driversguide.databinding.FragmentSmartview360Binding;
import com.sysalio.driversguide.ui.home.illustration.HotspotTarget;
import com.sysalio.driversguide.ui.home.illustration.OnBoardAnimationView;
import com.sysalio.driversguide.ui.shared.SearchViewModel;
import com.sysalio.driversguide.ui.shared.ToolbarViewModel;
import com.sysalio.driversguide.util.AppUtils;
import com.bmwi.driversguide.china.R;

import panorama.engine.model.CameraPosition;

/**
 * Fragment containing the views that allow you to view cars in 360.
 */
public class SmartviewFragment extends BaseToolbarFragment {
    private InteriorFragment interiorFragment;
    private ExteriorFragment exteriorFragment;
    private OnBoardAnimationView onBoardAnimationView;
    private IllustrationViewModel illustrationViewModel;
    private SearchViewModel searchViewModel;
    private String subtitle;
    private FragmentManager fragmentManager;

    AnalyticsActions analytics;
    ManualRepository pictureSearchRepository;
    AnalyticsTracker trackingService;

    /**
     * Null targets are stored as empty strings; parentActivityName becomes the title argument and
     * contentTitle the subtitle.
     */
    public static SmartviewFragment createInstance(
            final String target,
            final String pictureSearchEntryTarget,
            final String parentActivityName,
            final String contentTitle
    ) {
        SmartviewFragment fragment = new SmartviewFragment();

        Bundle bundle = new Bundle();
        bundle.putString("parent_target",
                (target == null) ? "" : target);
        bundle.putString("picture_search_entry_target",
                (pictureSearchEntryTarget == null) ? "" : pictureSearchEntryTarget);

        bundle.putString("title", parentActivityName);
        bundle.putString("subtitle", contentTitle);
        fragment.setArguments(bundle);

        return fragment;
    }

    private void switchToInterior(boolean interior) {

        // The interior fragment is created on first use with no camera and zoom -1; once it exists
        // this call does nothing.
        showInteriorFragment(null, -1);

        interiorFragment.resetIfSelected(interior);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (interior) {
            transaction.show(interiorFragment);
            transaction.hide(exteriorFragment);
        } else {
            transaction.show(exteriorFragment);
            transaction.hide(interiorFragment);
        }
        // commit is asynchronous, so the show and hide apply when the manager next runs its
        // pending transactions.
        transaction.commit();

        if (interior && onBoardAnimationView.getVisibility() == View.VISIBLE) {
            onBoardAnimationView.setVisibility(View.GONE);
        }
    }

    /**
     * Callers pass true for any orientation but landscape, so the controls show in portrait and
     * always on tablets, and only a phone in landscape loses the toolbar.
     */
    private void updateControlVisibility(boolean isFullscreen) {
        searchViewModel.setIllustrationVisible(isFullscreen || AppUtils.isTablet(getContext()));
        illustrationViewModel.setVisible(isFullscreen || AppUtils.isTablet(getContext()));
        if (!isFullscreen && !AppUtils.isTablet(getContext())) {
            getToolbar().setVisibility(View.GONE);
        } else {
            getToolbar().setVisibility(View.VISIBLE);
        }
    }

    private SearchViewModel createSearchViewModel() {
        SearchViewModel viewModel = new SearchViewModel(getContext(), pictureSearchRepository);
        viewModel.setSearchByIllustrationAvailable(false);
        return viewModel;
    }

    private void bindIllustrationViewModel() {
        illustrationViewModel.setModeListener(this::switchToInterior);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        fragmentManager = getChildFragmentManager();

        // Injection must come first, as analytics and trackingService go into
        // IllustrationViewModel just below.
        DriversGuideApplication.getComponent(getContext()).inject(this);

        String sub = getArguments().getString("subtitle");
        subtitle = sub != null ? sub.toUpperCase() : null;

        illustrationViewModel = new IllustrationViewModel(getContext(), analytics, trackingService);

        searchViewModel = createSearchViewModel();

        // After a restore every child fragment the manager brought back is removed, each in its
        // own transaction, and the references are cleared so createContentView can add fresh ones;
        // the saved mode, angle and position go into the view model, with -1 when missing.
        if (savedInstanceState != null) {

            for (Fragment restoredFragment : fragmentManager.getFragments()) {
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.remove(restoredFragment);
                transaction.commit();
            }

            exteriorFragment = null;
            interiorFragment = null;
            illustrationViewModel.setInterior(savedInstanceState.getInt("is_interior", 0) == 1);
            illustrationViewModel.restoreAngle(savedInstanceState.getInt("exterior_current_angle", -1));
            illustrationViewModel.setCurrentPosition(savedInstanceState.getInt("exterior_current_position", -1));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // These keys must match the reads in onCreate and createContentView. Interior values are written
        // only when the interior fragment exists; otherwise the reads fall back to zoom -1 and
        // zero angles.
        outState.putInt("is_interior", illustrationViewModel.isInterior() ? 1 : 0);

        outState.putInt("exterior_current_angle", illustrationViewModel.getAngle());
        outState.putInt("exterior_current_position", illustrationViewModel.getCurrentPosition());

        if (interiorFragment != null) {
            CameraPosition rotations = interiorFragment.getCameraPosition();
            // The heading is saved under interior_zoom_level and comes back as the zoomLevel
            // argument of InteriorFragment.newInstance.
            outState.putInt("interior_zoom_level", interiorFragment.getHeading());
            outState.putFloat("interior_yaw", rotations.yaw);
            outState.putFloat("interior_zpitch", rotations.pitch);
            outState.putFloat("interior_roll", rotations.roll);
        }
    }

    @Override
    protected void onBackPressed() {
        if (!searchViewModel.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    protected ToolbarViewModel createPresenter() {

        // The title stays view_360_label unless the second "/" segment of parent_target starts
        // with the ILLUSTRATION code, in which case the title argument is used; a non-empty target
        // needs that second segment, or targets[1] throws.
        String title = getString(R.string.view_360_label);
        String parentTarget = getArguments().getString("parent_target");

        if (parentTarget != null && !parentTarget.isEmpty()) {
            String[] targets = parentTarget.split("/");
            String parentTarget1 = targets[1];

            if (parentTarget1.startsWith(HotspotTarget.ILLUSTRATION.getCode())) {
                title = getArguments().getString("title");
            }
        }

        return new ToolbarViewModel(getContext(), title, subtitle);
    }

    /**
     * Null until the interior fragment is created, and the activity then uses its own touch
     * handling.
     */
    public Smartview360Activity.TouchEventHandler getTouchHandler() {
        return interiorFragment;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        updateControlVisibility(newConfig.orientation != Configuration.ORIENTATION_LANDSCAPE);
    }

    private void showInteriorFragment(CameraPosition rotations, int zoomLevel) {

        // Creates and adds the interior fragment once and makes it the gyroscope listener; later
        // calls ignore their arguments, so the restore path must call this with the saved camera
        // before switchToInterior calls it with none.
        if (interiorFragment == null) {
            interiorFragment = InteriorFragment.newInstance(illustrationViewModel, rotations, zoomLevel);
            illustrationViewModel.setGyroscopeListener(interiorFragment);
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(R.id.container_view, interiorFragment, InteriorFragment.class.getSimpleName());
            transaction.commit();
        }
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        FragmentSmartview360Binding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_smartview_360, container, false);

        onBoardAnimationView = binding.getRoot().findViewById(R.id.on_board_animation_view);

        // Posting queues start on the view's thread, so the reset listener can fire from any
        // thread.
        illustrationViewModel.setResetListener(() -> onBoardAnimationView.post(() -> onBoardAnimationView.start()));

        binding.setIllustrationViewModel(illustrationViewModel);
        binding.setSearchViewModel(searchViewModel);
        // A new exterior fragment is added each time the view is created; onCreate drops the restored
        // ones beforehand.
        exteriorFragment = ExteriorFragment.newInstance(illustrationViewModel);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.container_view, exteriorFragment, ExteriorFragment.class.getSimpleName());
        transaction.commit();
        bindIllustrationViewModel();

        updateControlVisibility(getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE);

        // On restore the interior fragment is rebuilt from the saved camera even when the exterior
        // was showing; on a fresh start it is created only at the first switch.
        if (savedInstanceState != null) {

            CameraPosition interiorRotations = new CameraPosition();
            int interiorZoomLevel = savedInstanceState.getInt("interior_zoom_level", -1);
            float pitch = savedInstanceState.getFloat("interior_zpitch");
            float yaw = savedInstanceState.getFloat("interior_yaw");
            float roll = savedInstanceState.getFloat("interior_roll");

            interiorRotations.set(pitch, yaw, roll);

            showInteriorFragment(interiorRotations, interiorZoomLevel);
            switchToInterior(illustrationViewModel.isInterior());
        }

        return binding.getRoot();
    }

    @Override
    protected boolean shouldShowHomeUp() {
        return true;
    }
}
