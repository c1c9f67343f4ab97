/*
 * Runs the home screen. onCreate injects the repositories and, with accounts enabled, watches
 * privacy policy updates so that it can open policy acceptance. onCreateView inflates the binding,
 * swaps constraints for one brand, builds the hero, search and link view models, and listens for
 * sync events to refresh the image and manual of the shown VIN. onViewCreated may move straight on
 * to the garage (VIN list in the arguments) or to the owner's manual (a stored VIN). onResume
 * reloads the header when the active manual changed and sets the search FAB. The navigator comes
 * from a factory method, from the host after restore, or from onAttach.
 */
package com.sysalio.driversguide.ui.home;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.sysalio.driversguide.AppBuildConfig;
import com.sysalio.driversguide.BaseFragment;
import com.sysalio.driversguide.DriversGuideApplication;
import com.sysalio.driversguide.Navigator;
import com.sysalio.driversguide.account.AccountRepository;
import com.sysalio.driversguide.account.PrivacyPolicyManager;
import com.sysalio.driversguide.databinding.HomeFragmentBinding;
import com.sysalio.driversguide.model.api.policies.PrivacyPolicy;
import com.sysalio.driversguide.model.data.Brand;
import com.sysalio.driversguide.model.data.Manual;
import com.sysalio.driversguide.service.SyncService;
import com.sysalio.driversguide.store.ManualRepository;
import com.sysalio.driversguide.ui.garage.GarageFragment;
import com.sysalio.driversguide.ui.home.links.ManualLinksController;
import com.sysalio.driversguide.ui.newownersmanual.OwnersManualFragment;
import com.sysalio.driversguide.ui.newownersmanual.vin.VinStore;
import com.sysalio.driversguide.ui.shared.SearchViewModel;
import com.sysalio.driversguide.util.AppUtils;
import com.sysalio.driversguide.util.FeatureFlags;
import com.bmwi.driversguide.china.R;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import io.github.inflationx.calligraphy3.CalligraphyUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import timber.log.Timber;

public class HomeFragment extends BaseFragment {

    /**
     * Set by the factory methods, by the host after restore, or else from the attached
     * context. It can otherwise stay null.
     */
    protected Navigator homeNavigator;
    private HomeFragmentBinding binding;
    private SearchViewModel searchViewModel;
    private HomeHeroViewModel heroViewModel;
    private ManualLinksController manualLinksController;
    private io.reactivex.disposables.Disposable policySubscription;

    /**
     * These three are package-private so that HomeFragmentInjector, in the same package, can
     * assign them during injection in onCreate.
     */
    ManualRepository manualRepository;

    AccountRepository accountRepository;

    PrivacyPolicyManager policyManager;

    /**
     * The navigator is kept only in a field, so a fragment the system recreates loses it; onAttach
     * and HomeActivity.onRestoreInstanceState set it again.
     */
    public static HomeFragment newInstance(Navigator navigator) {
        HomeFragment fragment = new HomeFragment();
        fragment.homeNavigator = navigator;
        return fragment;
    }

    public static HomeFragment newInstanceWithVins(ArrayList<String> vins, Navigator navigator) {
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("video_migration_vins_to_update", vins);

        HomeFragment fragment = new HomeFragment();
        // The bundle keeps only the VIN list, which onViewCreated reads back. The navigator is
        // not in it and must be supplied again after recreation.
        fragment.setArguments(bundle);
        fragment.homeNavigator = navigator;
        return fragment;
    }

    /**
     * The consents are read once, before subscribing, so every later policy outcome is compared
     * with this snapshot. Any previous subscription is disposed first, so repeated calls keep only
     * one. The fetch is requested only after the subscriber is attached.
     */
    private void subscribePolicy() {
        List consents = policyManager.getConsents();
        if (policySubscription != null) {
            policySubscription.dispose();
        }
        policySubscription = policyManager.getPolicyUpdates().subscribe(
                outcome -> {
                    if (outcome.isSuccess()) {
                        PrivacyPolicy updatedPolicy = outcome.getValue();
                        // A failed outcome is ignored here. A stream error goes to Timber and, as
                        // usual in RxJava, ends the subscription.
                        if (PrivacyPolicyManager.Companion.needsAcceptance(consents, updatedPolicy)) {
                            heroViewModel.openPolicyAcceptance();
                        }
                    }
                },
                (Consumer<Throwable>) Timber::e
        );
        policyManager.fetchPolicy();
    }

    /**
     * Runs three independent queries, each on the io scheduler with results delivered on the main
     * thread. They fill the hero's manual, the search-by-picture flag and the link list, and a
     * failing query only logs, leaving the other two unaffected.
     */
    private void loadHeaderData() {
        manualRepository.getActiveManual()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(heroViewModel::setManual,
                        e -> Timber.e(e, "Error fetching active manual"));

        manualRepository.getPictureSearchAvailability()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(searchViewModel::setSearchByIllustrationAvailable,
                        e -> Timber.e(e, "Error checking picture search availability"));

        manualRepository.getManualLinks()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(manualLinksController::setManualLinks,
                        e -> Timber.e(e, "Error loading manual links"));
    }

    /**
     * Skipped on tablets; otherwise it repeats HomeActivity.onCreate's tint for the same brands on
     * large screens, and it runs on every onStart.
     */
    private void applyStatusBarColor() {
        if (AppUtils.isTablet()) {
            return;
        }
        boolean isBmwBrand = AppBuildConfig.brand == Brand.BMW
                || AppBuildConfig.brand == Brand.BMWi;
        androidx.fragment.app.FragmentActivity activity = getActivity();
        if (isBmwBrand && AppUtils.isLargeScreen(activity)) {
            AppUtils.setStatusBarColor(activity, androidx.core.content.ContextCompat.getColor(getContext(), R.color.home_status_bar_color));
        }
    }

    private void setupHeaderView() {
        searchViewModel = new SearchViewModel(getContext(), manualRepository);
        binding.setSearchViewModel(searchViewModel);
    }

    private void setupHeroView() {
        heroViewModel = new HomeHeroViewModel(getContext(), AppBuildConfig.brand, homeNavigator);
        binding.setHeroViewModel(heroViewModel);
    }

    private void setupManualLinks() {
        manualLinksController = new ManualLinksController(getContext());
        binding.setManualLinksController(manualLinksController);
    }


    @Override
    public void onPause() {
        super.onPause();
        if (policySubscription != null) {
            policySubscription.dispose();
        }
    }

    @Override
    public void onResume() {
        // On the first resume the hero holds no manual, so manual.equals(null) is false and the
        // filter lets loadHeaderData run. Later resumes reload only after the active manual has
        // changed.
        super.onResume();

        // Reload the header only when the active manual differs from the shown one
        manualRepository.getActiveManual()
                .map(manual -> manual.equals(heroViewModel.getManual()))
                .filter((Predicate<Boolean>) isSameManual -> !isSameManual)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(isSameManual -> loadHeaderData(),
                        e -> Timber.e(e, "Error fetching active manual"));

        // Runs on every onResume(), whether or not the header was reloaded.
        searchViewModel.refreshState();

        // A second, separate query of the active manual: a non-null content URL shows the search
        // FAB and a null one hides it.
        manualRepository.getActiveManual()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::updateFabVisibility,
                        Timber::e);
    }

    @Override
    public void onStart() {
        super.onStart();
        applyStatusBarColor();

        // The account refresh needs the feature flag, a non-null getContext() and a connection. Otherwise
        // it is skipped without retry.
        if (FeatureFlags.isAccountEnabled() && getContext() != null && AppUtils.isOnline(getContext())) {
            accountRepository.refreshAccount();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills manualRepository, accountRepository and policyManager. It throws if getContext() returns null.
        DriversGuideApplication.getComponent(Objects.requireNonNull(getContext())).inject(this);
        if (FeatureFlags.isAccountEnabled()) {
            // With accounts disabled no policy subscription exists, and onPause() skips disposal.
            subscribePolicy();
        }
    }

    @Override
    protected void onBackPressed() {
        // The search view model gets the back press first; the default handling runs only when it
        // reports the press as not handled.
        if (!binding.getSearchViewModel().handleBackPressed()) {
            super.onBackPressed();
        }
    }

    /**
     * Called by HomeActivity after restore. It requires onCreateView to have run, since it
     * dereferences heroViewModel, whose openGarage uses this navigator.
     */
    void setHomeNavigator(Navigator navigator) {
        this.homeNavigator = navigator;
        heroViewModel.setNavigator(homeNavigator);
    }

    private void updateFabVisibility(Manual manual) {
        if (searchViewModel != null) {
            searchViewModel.setFabVisible(manual.getContentUrl() != null);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_home, container, false);

        // For this one brand the content constraints are replaced from a separate constraint file,
        // the vehicle name becomes black in the bold font, and on large screens the FAB
        // constraints are replaced too.
        if (AppBuildConfig.brand == Brand.MINI) {
            androidx.constraintlayout.widget.ConstraintSet newLayout = new androidx.constraintlayout.widget.ConstraintSet();
            newLayout.clone(getContext(), R.layout.fragment_home_mini_content_constraints);
            newLayout.applyTo(binding.contentLayout);

            TextView headerVehicleNameView = binding.getRoot().findViewById(R.id.header_vehicle_name);
            if (getContext() != null) {
                headerVehicleNameView.setTextColor(androidx.core.content.ContextCompat.getColor(getContext(), R.color.black));
                CalligraphyUtils.applyFontToTextView(getContext(), headerVehicleNameView, getString(R.string.font_bold));
            }

            if (AppUtils.isLargeScreen(Objects.requireNonNull(getContext()))) {
                androidx.constraintlayout.widget.ConstraintSet fabConstraints = new androidx.constraintlayout.widget.ConstraintSet();
                fabConstraints.clone(getContext(), R.layout.fragment_home_mini_fab_constraints);
                fabConstraints.applyTo(Objects.requireNonNull(binding.fabLayout));
            }
        }

        // These must exist before the sync callback below and before onResume(), which both dereference
        // heroViewModel and searchViewModel.
        setupHeroView();
        setupHeaderView();
        setupManualLinks();

        // Observed with the view lifecycle owner, so events stop arriving once the view is
        // destroyed. Null events, and events before the hero has a manual, return early.
        SyncService.Companion.getSyncEvents().observe(getViewLifecycleOwner(), s -> {
            if (s == null || heroViewModel.getManual() == null) {
                return;
            }
            ImageView logoView = binding.getRoot().findViewById(R.id.header_brand_logo);
            ImageView toolbarImageView = binding.getRoot().findViewById(R.id.header_image_view);
            // Only an event carrying the shown manual's VIN triggers work. post defers the image
            // load and the manual refetch to the views' main-thread queue.
            if (s.equals(heroViewModel.getManual().getVin()) && toolbarImageView != null) {
                toolbarImageView.post(
                        () -> heroViewModel.getVehicleImage().into(toolbarImageView)
                );
                logoView.post(() ->
                        manualRepository.getActiveManual()
                                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                                .subscribe(heroViewModel::setManual,
                                        e -> Timber.e(e, "Error fetching active manual"))
                );
            }
        });
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        // A VIN list takes precedence over a stored VIN: the garage opens with it, and the manual
        // check is skipped. The key is removed so that a later onViewCreated does not repeat this.
        // Example: arguments ["V1"] open the garage once; the next view creation finds no list and
        // checks VinStore instead.
        Bundle arguments = getArguments();
        if (arguments != null) {
            ArrayList<String> vinsToUpdate = arguments.getStringArrayList("video_migration_vins_to_update");
            if (vinsToUpdate != null && !vinsToUpdate.isEmpty()) {
                homeNavigator.navigateTo(GarageFragment.newInstanceWithVins(vinsToUpdate, homeNavigator));
                arguments.remove("video_migration_vins_to_update");
                return;
            }
        }

        // With no VIN list to handle, a VIN held by VinStore sends the user on to
        // OwnersManualFragment, created with true.
        if (VinStore.getInstance().hasVin()) {
            homeNavigator.navigateTo(
                    OwnersManualFragment.newInstance(true));
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Falls back to the attached context when no navigator was set, as after a restore. A
        // context that is not a Navigator leaves it null.
        if (homeNavigator == null) {
            if (context instanceof Navigator) {
                homeNavigator = (Navigator) context;
            }
        }
    }
}
