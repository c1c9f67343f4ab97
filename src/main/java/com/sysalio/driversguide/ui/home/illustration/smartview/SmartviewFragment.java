package com.sysalio.driversguide.ui.home.illustration.smartview;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.h_2;
import androidx.fragment.app.m;

import com.sysalio.driversguide.BaseToolbarFragment;
import com.sysalio.driversguide.DriversGuideApplication;
import com.sysalio.driversguide.analytics.AnalyticsActions;
import com.sysalio.driversguide.store.ManualRepository;
import com.sysalio.driversguide.backend.tracking.AnalyticsTracker;
import com.sysalio.driversguide.databinding.FragmentSmartview360Binding;
import com.sysalio.driversguide.ui.home.illustration.HotspotTarget;
import com.sysalio.driversguide.ui.home.illustration.OnBoardAnimationView;
import com.sysalio.driversguide.ui.shared.SearchViewModel;
import com.sysalio.driversguide.ui.shared.ToolbarViewModel;
import com.sysalio.driversguide.util.AppUtils;
import com.bmwi.driversguide.china.R;

import d.b.q0.e_2;

/**
 * Fragment containing the views that allow you to view cars in 360.
 */
public class SmartviewFragment extends BaseToolbarFragment {
    private InteriorFragment interiorFragment;
    private ExteriorFragment exteriorFragment;
    private OnBoardAnimationView onBoardAnimationView;
    private IllustrationViewModel presenter;
    private SearchViewModel rotationControl;
    private String subtitle;
    private h_2 fragmentManager;

    AnalyticsActions settings;
    ManualRepository pictureSearchRepository;
    AnalyticsTracker trackingService;

    /**
     * Null targets are stored as "", so createPresenter only has to test for an empty string.
     * parentActivityName is stored under "title" and contentTitle under "subtitle".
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
        fragment.m(bundle);

        return fragment;
    }

    private void switchToInterior(boolean interior) {

        // Makes sure the interior fragment exists first. If it is created here, it gets no
        // rotations and zoom -1.
        showInteriorFragment(null, -1);

        interiorFragment.setActive(interior);
        m transaction = fragmentManager.a();
        if (interior) {
            transaction.c(interiorFragment);
            transaction.a(exteriorFragment);
        } else {
            transaction.c(exteriorFragment);
            transaction.a(interiorFragment);
        }
        transaction.a();

        // Entering the interior also removes the onboarding overlay.
        if (interior && onBoardAnimationView.getVisibility() == View.VISIBLE) {
            onBoardAnimationView.setVisibility(View.GONE);
        }
    }

    private void updateControlVisibility(boolean isFullscreen) {
        // isFullscreen is true outside landscape. Tablets always get the illustration, rotation
        // and toolbar; phones in landscape lose all three.
        rotationControl.setIllustrationVisible(isFullscreen || AppUtils.isTablet(k()));
        presenter.setRotationEnabled(isFullscreen || AppUtils.isTablet(k()));
        if (!isFullscreen && !AppUtils.isTablet(k())) {
            getToolbar().setVisibility(View.GONE);
        } else {
            getToolbar().setVisibility(View.VISIBLE);
        }
    }

    private SearchViewModel createRotationControl() {
        SearchViewModel viewModel = new SearchViewModel(k(), pictureSearchRepository);
        viewModel.setFocused(false);
        return viewModel;
    }

    private void bindPresenter() {
        presenter.setModeListener(this::switchToInterior);
    }

    @Override
    public void c(Bundle savedInstanceState) {
        super.c(savedInstanceState);

        fragmentManager = j();

        // Injection must come before IllustrationViewModel and SearchViewModel are created,
        // because both take injected fields.
        DriversGuideApplication.getComponent(k()).inject(this);

        String sub = i().getString("subtitle");
        // The subtitle is upper-cased once; a null subtitle stays null.
        subtitle = sub != null ? sub.toUpperCase() : null;

        presenter = new IllustrationViewModel(k(), settings, trackingService);

        rotationControl = createRotationControl();

        if (savedInstanceState != null) {

            // Each restored child fragment goes through its own transaction. The references are
            // then dropped so createContentView builds new ones.
            for (Fragment restoredFragment : fragmentManager.c()) {
                m transaction = fragmentManager.a();
                transaction.b(restoredFragment);
                transaction.a();
            }

            exteriorFragment = null;
            interiorFragment = null;
            // Missing keys mean exterior mode, with angle and position -1.
            presenter.setInteriorMode(savedInstanceState.getInt("is_interior", 0) == 1);
            presenter.setExteriorAngle(savedInstanceState.getInt("exterior_current_angle", -1));
            presenter.setExteriorPosition(savedInstanceState.getInt("exterior_current_position", -1));
        }
    }

    @Override
    public void e(Bundle outState) {
        // These keys must match the reads in c and createContentView. Interior values are written
        // only when the interior fragment exists; otherwise the reads fall back to zoom -1 and
        // zero angles.
        outState.putInt("is_interior", presenter.isInteriorMode() ? 1 : 0);

        outState.putInt("exterior_current_angle", presenter.getExteriorAngle());
        outState.putInt("exterior_current_position", presenter.getExteriorPosition());

        if (interiorFragment != null) {
            e_2 rotations = interiorFragment.getViewPosition();
            outState.putInt("interior_zoom_level", interiorFragment.getZoomLevel());
            outState.putFloat("interior_yaw", rotations.b);
            outState.putFloat("interior_zpitch", rotations.a);
            outState.putFloat("interior_roll", rotations.c);
        }
    }

    @Override
    protected void onBackPressed() {
        if (!rotationControl.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    protected ToolbarViewModel createPresenter() {

        String messageId = a(R.string.view_360_label);
        String parentTarget = i().getString("parent_target");

        if (parentTarget != null && !parentTarget.isEmpty()) {
            // A non-empty parent_target must contain '/', because its second segment is read.
            // Example: "a/b" gives "b".
            String[] targets = parentTarget.split("/");
            String parentTarget1 = targets[1];

            // Illustration parents show the "title" argument instead of the 360 label.
            if (parentTarget1.startsWith(HotspotTarget.ILLUSTRATION.getCode())) {
                messageId = i().getString("title");
            }
        }

        return new ToolbarViewModel(k(), messageId, subtitle);
    }

    public Smartview360Activity.TouchEventHandler getTouchHandler() {
        // Null until the interior fragment is created.
        return interiorFragment;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Landscape counts as not fullscreen.
        updateControlVisibility(newConfig.orientation != Configuration.ORIENTATION_LANDSCAPE);
    }

    private void showInteriorFragment(e_2 rotations, int zoomLevel) {

        // Only the first call creates the fragment; rotations and zoom passed in later calls are
        // ignored.
        if (interiorFragment == null) {
            interiorFragment = InteriorFragment.create(presenter, rotations, zoomLevel);
            presenter.setInteriorFragment(interiorFragment);
            m transaction2 = fragmentManager.a();
            transaction2.a(R.id.container_view, interiorFragment, InteriorFragment.class.getSimpleName());
            transaction2.a();
        }
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        FragmentSmartview360Binding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_smartview_360, container, false);

        onBoardAnimationView = binding.getRoot().findViewById(R.id.on_board_animation_view);

        // The start is posted to the overlay so it runs on the main thread.
        presenter.setImageReadyCallback(() -> onBoardAnimationView.post(() -> onBoardAnimationView.start()));

        binding.setIllustrationViewModel(presenter);
        binding.setSearchViewModel(rotationControl);
        // A new exterior fragment is added each time the view is created; c drops the restored
        // ones beforehand.
        exteriorFragment = ExteriorFragment.create(presenter);
        m transaction = fragmentManager.a();
        transaction.a(R.id.container_view, exteriorFragment, ExteriorFragment.class.getSimpleName());
        transaction.a();
        bindPresenter();

        updateControlVisibility(u().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE);

        if (savedInstanceState != null) {

            // The interior fragment is rebuilt with the saved rotations and zoom before
            // switchToInterior, which would otherwise create it with defaults.
            e_2 interiorRotations = new e_2();
            int interiorZoomLevel = savedInstanceState.getInt("interior_zoom_level", -1);
            float pitch = savedInstanceState.getFloat("interior_zpitch");
            float yaw = savedInstanceState.getFloat("interior_yaw");
            float roll = savedInstanceState.getFloat("interior_roll");

            interiorRotations.a(pitch, yaw, roll);

            showInteriorFragment(interiorRotations, interiorZoomLevel);
            switchToInterior(presenter.isInteriorMode());
        }

        return binding.getRoot();
    }

    @Override
    protected boolean shouldShowHomeUp() {
        return true;
    }
}
