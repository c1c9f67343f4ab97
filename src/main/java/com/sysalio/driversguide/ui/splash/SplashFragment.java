/*
 * Picks the app's first screen after launch and shows it by swapping views inside one FrameLayout:
 * onCreateView inflates every candidate view once, and showScreen clears the frame and adds the
 * chosen one. navigateNext is the router, trying the legal disclaimer, the analytics prompt, a
 * demo-manual shortcut and then account and manual state, to end in vehicle selection, VIN entry,
 * the garage, login or the home screen. It is reached one second after onStart when the intent
 * carries no login code, after each disclaimer accept, 800 ms after a successful login status seen
 * between onResume and onPause, and from restartFlow. The package-private fields are set by
 * SplashInjector and used from onCreate on.
 */
package com.sysalio.driversguide.ui.splash;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.sysalio.driversguide.AppBuildConfig;
import com.sysalio.driversguide.BaseActivity;
import com.sysalio.driversguide.BaseFragment;
import com.sysalio.driversguide.DriversGuideApplication;
import com.sysalio.driversguide.Navigator;
import com.sysalio.driversguide.account.AccountRepository;
import com.sysalio.driversguide.account.AccountStore;
import com.sysalio.driversguide.account.PrivacyPolicyManager;
import com.sysalio.driversguide.analytics.AnalyticsActions;
import com.sysalio.driversguide.backend.ManualTbidCollector;
import com.sysalio.driversguide.backend.SessionStub;
import com.sysalio.driversguide.backend.analytics.AnalyticsTracker;
import com.sysalio.driversguide.backend.api.ManualMetadataLoader;
import com.sysalio.driversguide.store.CustomerStore;
import com.sysalio.driversguide.store.ManualRepository;
import com.sysalio.driversguide.databinding.LegalDisclaimerBinding;
import com.sysalio.driversguide.databinding.NewOwnersManualBinding;
import com.sysalio.driversguide.databinding.SplashFragmentBinding;
import com.sysalio.driversguide.model.api.account.Customer;
import com.sysalio.driversguide.model.api.account.Vehicle;
import com.sysalio.driversguide.model.api.policies.PrivacyPolicy;
import com.sysalio.driversguide.model.data.Brand;
import com.sysalio.driversguide.model.data.Manual;
import com.sysalio.driversguide.service.SyncService;
import com.sysalio.driversguide.ui.account.policy.PolicyAcceptanceActivity;
import com.sysalio.driversguide.ui.listeners.LoginViewModel;
import com.sysalio.driversguide.ui.forms.VehicleSelectionFragment;
import com.sysalio.driversguide.ui.garage.GarageActivity;
import com.sysalio.driversguide.ui.home.HomeActivity;
import com.sysalio.driversguide.ui.home.imprint.ImprintFragment;
import com.sysalio.driversguide.ui.manualsetup.ManualSetupActivity;
import com.sysalio.driversguide.ui.newownersmanual.OwnersManualViewModel;
import com.sysalio.driversguide.ui.newownersmanual.vin.VinViewModel;
import com.sysalio.driversguide.util.AppUtils;
import com.sysalio.driversguide.util.BrandStringsKt;
import com.sysalio.driversguide.util.FeatureFlags;
import com.sysalio.driversguide.service.ManualSetupService;
import com.sysalio.driversguide.util.FileUtils;
import com.sysalio.driversguide.util.ManualFilters;
import com.sysalio.driversguide.util.StringUtils;
import com.bmwi.driversguide.china.R;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

public class SplashFragment extends BaseFragment {
    /**
     * Says whether the disclaimer and analytics prompt are still required; restartFlow resets it.
     */
    AnalyticsTracker splashState;
    @SuppressWarnings("WeakerAccess")
    ManualRepository manualRepository;
    @SuppressWarnings("WeakerAccess")
    ManualMetadataLoader metadataLoader;
    SessionStub sessionTracker;
    @SuppressWarnings("WeakerAccess")
    CustomerStore customerProvider;
    @SuppressWarnings("WeakerAccess")
    AccountRepository authRepository;
    @SuppressWarnings("WeakerAccess")
    PrivacyPolicyManager privacyPolicyRepository;
    AnalyticsActions analyticsActions;

    @SuppressWarnings("WeakerAccess")
    String loginUrl;

    @SuppressWarnings("WeakerAccess")
    String registerUrl;

    /**
     * Handed to each VinViewModel as the continue-button navigator.
     */
    com.sysalio.driversguide.ui.newownersmanual.vin.ManualCounter vinNavigator;

    @SuppressWarnings("WeakerAccess")
    AccountStore accountStore;

    /**
     * Static, so the values outlive this fragment instance; they are also written to and read from
     * the saved state bundle, and legalAccepted lets navigateNext skip the disclaimer.
     */
    private static boolean legalAccepted;
    private static boolean legalAnimated;
    private static boolean newOwnersManualAnimated;
    /**
     * Runs the delayed navigateNext and openManualSetup calls; onDestroy removes all its pending
     * callbacks.
     */
    private Handler handler;
    /**
     * Login status subscription, replaced in every onResume and disposed in onPause and onDestroy.
     */
    private io.reactivex.disposables.Disposable stateSubscription;
    /**
     * Pending 800 ms wait between a successful login and navigateNext; disposed before replacement
     * and in onPause.
     */
    private io.reactivex.disposables.Disposable delaySubscription;
    /**
     * Policy update subscription from loadPrivacyPolicy, disposed before it is replaced and in
     * onPause.
     */
    private io.reactivex.disposables.Disposable privacySubscription;
    private View overlayView;
    private View loadingView;
    private View loginView;
    private View legalDisclaimerView;
    private View newOwnersManualView;
    /**
     * Assigned from the activity in onResume, so it is null until the first resume.
     */
    private Navigator host;
    private DisclaimerViewModel disclaimerViewModel;
    private LoginViewModel loginViewModel;

    private SplashFragmentBinding splashBinding;
    private LegalDisclaimerBinding legalDisclaimerBinding;
    private NewOwnersManualBinding newOwnersManualBinding;
    /**
     * Set in onCreate when any demo VIN file exists; navigateNext then opens manual setup instead
     * of routing by account.
     */
    private boolean shouldDelayLogin;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come first: sessionTracker, manualRepository, metadataLoader and
        // privacyPolicyRepository are used right below.
        DriversGuideApplication.from(Objects.requireNonNull(getContext())).inject(this);
        sessionTracker.close();
        handler = new Handler();

        // OR-accumulating means one existing file is enough: with two demo VINs where only the
        // second file exists, the flag ends true.
        for (int vinId : BrandStringsKt.getDemoVins()) {
            shouldDelayLogin |=
                    FileUtils.fileExists(getContext(), getString(vinId));
        }
        List<Manual> manuals = manualRepository.getManualsSubject().getValue();

        //This checks the shared prefs to see if we have completed the syncing, if we have we will not sync again
        SharedPreferences prefs = requireContext().getSharedPreferences("COSY MIGRATION PREFS", 0);
        boolean syncComplete = prefs.getBoolean("COSY MIGRATION COMPLETE", false);
        if (!syncComplete){
            //Fire up the sync service
            SyncService.Companion.startSync(getContext().getApplicationContext(), manuals, metadataLoader, manualRepository);
            // The earlier app's manuals, if it left any, move into the database.
            if (FileUtils.getLegacyManualsFile(getContext()).exists()) {
                getContext().startService(ManualSetupService.createMigrationIntent(getContext(),
                        DriversGuideApplication.from(getContext()).downloadRegistry().createDownload()));
            }
        }
        // Only with accounts enabled; loadPrivacyPolicy fetches again after subscribing to the
        // result.
        if (FeatureFlags.isAccountEnabled()) {
            privacyPolicyRepository.fetchPolicy();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A null token removes every pending callback, so delayed navigation cannot run after
        // destruction.
        handler.removeCallbacksAndMessages(null);
        loginViewModel.dispose();
        loginViewModel = null;
        if (stateSubscription != null) {
            stateSubscription.dispose();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // With no activity or intent there is no deep link to check and no navigation is started
        // here.
        if (getActivity() == null || getActivity().getIntent() == null) {
            return;
        }

        // A deep link carrying a code starts login; any other intent shows the overlay and routes
        // after 1000 ms, e.g. a plain launcher intent with no data.
        try {
            handleDeepLink(getActivity().getIntent());
        } catch (IntentDataException e) {
            // no or bad data in intent, so directly continue
            showScreen(Screen.OVERLAY);
            handler.postDelayed(() -> navigateNext(), 1000);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Assigning a BaseActivity to the Navigator field compiles only because BaseActivity is a
        // Navigator; the host activity must be a BaseActivity at runtime for the cast.
        if (host == null) {
            host = (BaseActivity) getActivity();
        }

        // Disposing the previous subscription keeps a single login observer across resume cycles.
        if (stateSubscription != null && !stateSubscription.isDisposed()) {
            stateSubscription.dispose();
        }
        // Results are delivered on the main thread because the handlers change views and navigate.
        stateSubscription = loginViewModel.getLoginStatus().observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io()).subscribe(loginStatus -> {
                    if (loginStatus.isSuccess()) {
                        // A second success inside the 800 ms window cancels the first timer, so
                        // navigateNext runs once per wait, not twice.
                        if (delaySubscription != null) {
                            if (!delaySubscription.isDisposed()) {
                                delaySubscription.dispose();
                            }
                        }

                        delaySubscription = Single.timer(800L, TimeUnit.MILLISECONDS)
                                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                                .subscribe(v -> navigateNext());
                    } else if (loginStatus.isFailure()) {
                        // On failure the login screen is shown over the overlay; errors from the
                        // stream are only logged.
                        showScreen(Screen.LOGIN);
                    }
                }, (io.reactivex.functions.Consumer<Throwable>) timber.log.Timber::e);
    }

    @Override
    public void onPause() {
        super.onPause();
        // onResume subscribes to the login status anew, so a stopped launcher does not act on it.
        if (stateSubscription != null) {
            stateSubscription.dispose();
        }
        // A pending post-login wait is cancelled too, so no navigation happens while paused.
        if (delaySubscription != null) {
            delaySubscription.dispose();
        }
        if (privacySubscription != null) {
            privacySubscription.dispose();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Every screen is inflated once without being attached, so showScreen can later add and
        // remove the same instances.
        splashBinding = DataBindingUtil
                .inflate(inflater, R.layout.fragment_splash, container, false);
        legalDisclaimerBinding = DataBindingUtil
                .inflate(inflater, R.layout.view_legal_disclaimer, container, false);
        newOwnersManualBinding = DataBindingUtil
                .inflate(inflater, R.layout.view_new_owners_manual, container, false);

        loadingView = inflater.inflate(R.layout.view_loading_progress_bar, container, false);
        overlayView = inflater.inflate(R.layout.view_splash_overlay, container, false);
        legalDisclaimerView = legalDisclaimerBinding.getRoot();
        newOwnersManualView = newOwnersManualBinding.getRoot();
        loginView = inflater.inflate(R.layout.view_login, container, false);

        final String brandTitle = BrandStringsKt.getStringWithAppNames(requireContext(), R.string.start_brand_title);
        TextView title = overlayView.findViewById(R.id.splash_title);
        // All dots are removed, e.g. "A.B Title." becomes "AB Title".
        title.setText(brandTitle.replace(".", ""));

        TextView brandClaimText = overlayView.findViewById(R.id.brand_claim_bmw_text);

        // findViewById returns null when the overlay layout has no such view, so the claim text is
        // only set when the view is present.
        if (brandClaimText != null) {
            if (getContext() != null && getContext().getAssets() != null) {
                String brandClaimBmw = getString(R.string.brand_claim_bmw_android);
                // Mode 0 is HtmlCompat's legacy mode.
                brandClaimText.setText(androidx.core.text.HtmlCompat.fromHtml(brandClaimBmw, 0));
            }
        }

        // Only a recreated fragment restores the flags; a fresh instance keeps whatever the static
        // fields held in this process.
        if (savedInstanceState != null) {
            legalAccepted = savedInstanceState.getBoolean("LegalDisclaimerAccepted", false);
            legalAnimated = savedInstanceState.getBoolean("LegalDisclaimerAnimated", false);
            newOwnersManualAnimated =
                    savedInstanceState.getBoolean("NewOwnersManualAnimated", false);
        }

        // Must exist before onResume subscribes to its login status and before onDestroy disposes
        // it.
        loginViewModel = new LoginViewModel(getContext());
        splashBinding.setViewModel(loginViewModel);

        // China-only builds show a reject button that closes the activity instead of accepting.
        if (AppUtils.isChinaOnly()) {
            Button rejectButton = legalDisclaimerView.findViewById(R.id.china_only_reject_button);
            rejectButton.setVisibility(View.VISIBLE);
            rejectButton.setOnClickListener((View v) -> {
                Objects.requireNonNull(getActivity()).finish();
            });
        }

        // setupDisclaimer wires the accept event to navigateNext; setupLoginButtons needs
        // loginView, inflated above.
        setupDisclaimer();
        setupAcceptButton();
        setupLoginButtons();

        return splashBinding.getRoot();
    }

    /**
     * Does nothing once the fragment is detached from its context.
     */
    private void openPolicyAcceptance() {
        if (getContext() != null) {
            startActivity(PolicyAcceptanceActivity.Companion.newIntent(getContext()));
        }
    }

    private void showAnalyticsPrompt() {
        // showScreen has no branch for this screen, so the frame is left empty behind the prompt
        // activity.
        showScreen(Screen.ANALYTICS_PROMPT);

        Activity activity = requireActivity();

        // Started from the activity with request code 1, so the result reaches
        // SplashActivity.onActivityResult, which calls restartFlow on RESULT_OK.
        activity.startActivityForResult(
                UsageAnalyticsActivity.Companion.newIntent(requireContext()), 1);
        activity.overridePendingTransition(R.anim.slide_up_enter, R.anim.slide_up_exit);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        timber.log.Timber.d("onSaveInstanceState", new Object[0]);
        // Keys must match those read in onCreateView.
        outState.putBoolean("LegalDisclaimerAccepted", legalAccepted);
        outState.putBoolean("LegalDisclaimerAnimated", legalAnimated);
        outState.putBoolean("NewOwnersManualAnimated", newOwnersManualAnimated);
        super.onSaveInstanceState(outState);
    }

    /**
     * Consents are captured once, before subscribing, so every fetched policy is compared with the
     * consents held at this call; the subscription is in place before fetchPolicy triggers the
     * request.
     */
    void loadPrivacyPolicy() {
        // Gets the policy the user has accepted
        List consents = privacyPolicyRepository.getConsents();
        if (privacySubscription != null) {
            privacySubscription.dispose();
        }
        privacySubscription = privacyPolicyRepository.getPolicyUpdates()
                .subscribe(result -> {
                    // Only successful results are handled
                    if (result.isSuccess()) {
                        PrivacyPolicy nextPolicy = result.getValue();
                        if (PrivacyPolicyManager.Companion.needsAcceptance(consents, nextPolicy)) {
                            openPolicyAcceptance();
                        }
                    }
                });

        privacyPolicyRepository.fetchPolicy();
    }

    /**
     * The shared model fills the disclaimer content and the local one the checkbox and accept
     * button; each accept event marks the disclaimer accepted and re-runs navigateNext.
     */
    private void setupDisclaimer() {
        disclaimerViewModel = new DisclaimerViewModel(splashState);
        com.sysalio.driversguide.ui.shared.DisclaimerViewModel sharedModel =
                new com.sysalio.driversguide.ui.shared.DisclaimerViewModel(getContext());

        legalDisclaimerBinding.setViewModel(sharedModel);
        legalDisclaimerBinding.setDisclaimerViewModel(disclaimerViewModel);

        disclaimerViewModel.getContinueObservable().subscribe(unused -> {
            legalAccepted = true;
            navigateNext();
        }, e -> timber.log.Timber.e(e, "Error accepting legal disclaimer"));
    }

    private void setupAcceptButton() {
        TextView acceptButton =
                legalDisclaimerView.findViewById(R.id.accept_button);
        // MINI builds use their own text formatter for the accept label.
        String formattedLegalText = (AppBuildConfig.brand == Brand.MINI)
                ? StringUtils.formatMiniText(acceptButton.getText().toString())
                : StringUtils.formatText(acceptButton.getText().toString());
        acceptButton.setText(formattedLegalText);
    }

    private void setupLoginButtons() {
        Button loginButton = loginView.findViewById(R.id.login_button);
        // The URL is read at click time and opened in a Custom Tab.
        loginButton.setOnClickListener(v -> {
            String finalLoginUrl = loginUrl;
            androidx.browser.customtabs.CustomTabsIntent.Builder customTabsBuilder = new androidx.browser.customtabs.CustomTabsIntent.Builder();
            androidx.browser.customtabs.CustomTabsIntent customTabsIntent = customTabsBuilder.build();
            customTabsIntent.launchUrl(requireContext(), Uri.parse(finalLoginUrl));
        });
        // Returning true consumes the long press, so no click follows it.
        loginButton.setOnLongClickListener((View view) -> {
            loginViewModel.onLoginButtonLongClick(loginButton);
            // consume the event
            return true;
        });

        Button registerButton =
                loginView.findViewById(R.id.login_register_button);
        // Opens the register URL in any app handling ACTION_VIEW.
        registerButton.setOnClickListener(v -> {
            String finalRegisterUrl = registerUrl;
            Intent browserIntent =
                    new Intent(Intent.ACTION_VIEW);
            browserIntent.setData(Uri.parse(finalRegisterUrl));
            startActivity(browserIntent);
        });

        Button legalButton =
                loginView.findViewById(R.id.login_info_legal_notice_button);
        // Relies on host, set in onResume, to show the imprint.
        legalButton.setOnClickListener(v -> {
            ImprintFragment imprint = ImprintFragment.newInstance();
            host.navigateTo(imprint);
        });
    }

    /**
     * Steps run in priority order and each one that shows a screen returns, so later steps wait
     * for the next call; the loading view is the exception and routing continues past it.
     */
    private void navigateNext() {
        if (authRepository.getLoadingState().getValue()) {
            showLoading();
        }

        // Once legalAccepted is set, later calls skip the disclaimer even if splashState still
        // requires it.
        if (splashState.isDisclaimerRequired() && !legalAccepted) {
            showLegalDisclaimer();
            return;
        }

        if (splashState.isAnalyticsPromptRequired()) {
            showAnalyticsPrompt();
            return;
        }

        // Any demo manual on disk skips every account and manual check.
        if (shouldDelayLogin) {
            // Open the manual setup after a second
            handler.postDelayed(() -> openManualSetup(), 1000L);
        } else {
            Customer customer = customerProvider.getCustomer();
            // The account branch needs logged in or registered plus an activated customer account;
            // anything else falls to login or the accountless checks below.
            if ((accountStore.isLoggedIn() || accountStore.isRegistered())
                    && customer != null
                    && customer.getAccountInfo() != null
                    && customer.getAccountInfo().isActivated()) {
                List<Manual> manuals = manualRepository.getManualsSubject().getValue();
                List<Vehicle> vehicles = authRepository.getVehicles();
                // With stored manuals, those kept by filterUnownedManuals against the vehicles and
                // then stripped of each demo VIN, one removeManualsForVin call per VIN, go to
                // vehicle selection; if none remain, home or login follows.
                if (!manuals.isEmpty()) {
                    List<String> vinsToRemove = new ArrayList<>();
                    List<String> demoVins = new ArrayList<>();

                    for (int demoVin : BrandStringsKt.getDemoVins()) {
                        demoVins.add(getContext().getString(demoVin));
                    }
                    vinsToRemove.addAll(demoVins);

                    List<Manual> filteredManuals = ManualFilters.Companion.filterUnownedManuals(manuals, vehicles);
                    for (String vin:vinsToRemove) {
                        filteredManuals = ManualFilters.Companion.removeManualsForVin(filteredManuals, vin);
                    }

                    if (!filteredManuals.isEmpty()) {
                        host.navigateTo(VehicleSelectionFragment.Companion.newInstance(filteredManuals, host));
                    } else {
                        routeToHomeOrLogin();
                    }

                } else if (ManualFilters.Companion.getVinsForBrand(vehicles, true).isEmpty()) {
                    // No manuals and no VINs from getVinsForBrand: start the policy check and ask
                    // for a VIN; with such VINs, the account is refreshed and the garage opens.
                    loadPrivacyPolicy();
                    showNewOwnersManual();
                } else {
                    authRepository.refreshAccount();
                    openGarage();
                }
            } else if (FeatureFlags.isAccountEnabled()) {
                // Without an activated account: login when accounts are enabled, otherwise VIN
                // entry for an empty manual list or else routeToHomeOrLogin, which opens home
                // there because its login case needs accounts enabled.
                showLogin();
            } else if (manualRepository.getManualsSubject().getValue().isEmpty()) {
                showNewOwnersManual();
            } else {
                routeToHomeOrLogin();
            }
        }
    }

    private void routeToHomeOrLogin() {
        // Login is shown only when accounts are enabled and the user is neither logged in nor
        // registered.
        if (FeatureFlags.isAccountEnabled()
                && !accountStore.isLoggedIn()
                && !accountStore.isRegistered()) {
            showLogin();
        } else {
            openHomeScreen();
        }
    }

    private void openHomeScreen() {
        List<Manual> manuals = manualRepository.getManualsSubject().getValue();
        // The VINs from collectVinsWithoutTbid are passed to the home screen; finishing drops the
        // splash from the back stack.
        ArrayList<String> tbIds = ManualTbidCollector.collectVinsWithoutTbid(manuals);
        startActivity(HomeActivity.newIntentWithVins(getContext(), tbIds));
        requireActivity().finish();
    }

    private void openManualSetup() {
        // Unlike home and garage, the splash activity is not finished here.
        startActivity(ManualSetupActivity.newIntent(getContext()));
    }

    private void openGarage() {
        startActivity(GarageActivity.createIntentWithBackButton(getContext(), false));
        requireActivity().finish();
    }

    /**
     * Called by SplashActivity after the analytics prompt returns OK; splashState is reset before
     * routing again.
     */
    void restartFlow() {
        splashState.reset();
        navigateNext();
    }

    private void showLegalDisclaimer() {
        showScreen(Screen.LEGAL_DISCLAIMER);
    }

    private void showNewOwnersManual() {
        // A new pair of view models is built on each call and bound to the VIN entry view; the
        // activity is cast to Navigator for the manual view model.
        VinViewModel vinViewModel =
                new VinViewModel(getContext(), vinNavigator, getFragmentManager());
        String currentCountry = AppUtils.getCurrentCountry();

        OwnersManualViewModel ownerManualViewModel = new OwnersManualViewModel(
                getContext(),
                getFragmentManager(),
                vinViewModel,
                metadataLoader,
                manualRepository,
                currentCountry,
                true,
                analyticsActions,
                (Navigator) getActivity());

        newOwnersManualBinding.setViewModel(ownerManualViewModel);
        newOwnersManualBinding.getViewModel().setListener(sessionTracker);
        newOwnersManualAnimated = true;
        showScreen(Screen.NEW_OWNERS_MANUAL);
    }

    private void showLoading() {
        showScreen(Screen.LOADING);
    }

    private void showLogin() {
        showScreen(Screen.LOGIN);
    }

    /**
     * Throws when the intent has no data or no "code" query parameter; onStart treats either as no
     * deep link.
     */
    private void handleDeepLink(Intent intent) throws IntentDataException {
        Uri data = intent.getData();
        if (data == null) {
            throw new IntentDataException("No data in intent");
        }

        String tempToken = data.getQueryParameter("code");
        if (tempToken == null) {
            throw new IntentDataException("No code in data from intent!");
        }

        // Clearing the data means a later onStart, which rereads the same intent, does not log in
        // again with the used code.
        if (getActivity() != null) {
            getActivity().getIntent().setData(null);
        }
        // Tied to the view lifecycle, so this needs a created view; only true states show the
        // loading screen.
        authRepository.getLoadingState().observe(getViewLifecycleOwner(), l -> {
            if (l) {
                showLoading();
            }
        });
        authRepository.login(tempToken);
    }

    /**
     * The frame holds one screen at a time, except LOGIN, which stacks the login view over the
     * overlay and hides the brand claim; MINI builds in unsupported countries also hide the title
     * and logo. These visibility changes stay on the reused overlay view.
     */
    private void showScreen(Screen screen) {
        FrameLayout frame = (FrameLayout) splashBinding.getRoot().findViewById(R.id.splash_root);
        frame.removeAllViews();

        if (screen == Screen.OVERLAY) {
            frame.addView(overlayView);
        } else if (screen == Screen.LOADING) {
            frame.addView(loadingView);
        } else if (screen == Screen.LOGIN) {
            if (overlayView.findViewById(R.id.brand_claim_bmw_text) != null) {
                overlayView.findViewById(R.id.brand_claim_bmw_text).setVisibility(View.INVISIBLE);
            }
            if (AppBuildConfig.brand == Brand.MINI && !AppUtils.isCountrySupported(requireContext())) {
                overlayView.findViewById(R.id.splash_title).setVisibility(View.INVISIBLE);
                overlayView.findViewById(R.id.splash_brand_logo).setVisibility(View.INVISIBLE);
            }
            frame.addView(overlayView);
            frame.addView(loginView);
        } else if (screen == Screen.LEGAL_DISCLAIMER) {
            frame.addView(legalDisclaimerView);
        } else if (screen == Screen.NEW_OWNERS_MANUAL) {
            frame.addView(newOwnersManualView);
        }
    }

    private enum Screen {
        OVERLAY, LOGIN, LOADING, LEGAL_DISCLAIMER, NEW_OWNERS_MANUAL, ANALYTICS_PROMPT
    }

    /**
     * Checked exception for a missing deep-link payload; onStart catches it and takes the normal
     * route.
     */
    private static class IntentDataException extends Exception {
        IntentDataException(String detailMessage) {
            super(detailMessage);
        }
    }
}
