/*
 * Static setters, one per injected SplashFragment field, that write the package-private fields
 * directly, so this class must stay in the splash package. Each call only stores the value;
 * anything SplashFragment computes from it in onCreate is not redone by a later call.
 */
package com.sysalio.driversguide.ui.splash;

import com.sysalio.driversguide.account.AccountRepository;
import com.sysalio.driversguide.account.AccountStore;
import com.sysalio.driversguide.account.PrivacyPolicyManager;
import com.sysalio.driversguide.analytics.AnalyticsActions;
import com.sysalio.driversguide.backend.SessionStub;
import com.sysalio.driversguide.backend.analytics.AnalyticsTracker;
import com.sysalio.driversguide.backend.api.ManualMetadataLoader;
import com.sysalio.driversguide.store.CustomerStore;
import com.sysalio.driversguide.store.ManualRepository;
import com.sysalio.driversguide.ui.newownersmanual.vin.ManualCounter;

public final class SplashInjector {

    /**
     * Passed on to OwnersManualViewModel when the VIN entry screen is built.
     */
    public static void injectAnalyticsActions(SplashFragment fragment, AnalyticsActions analyticsActions) {
        fragment.analyticsActions = analyticsActions;
    }

    /**
     * Opened in a browser by the register button, read at click time.
     */
    public static void injectRegisterUrl(SplashFragment fragment, String registerUrl) {
        fragment.registerUrl = registerUrl;
    }

    /**
     * Also handed to DisclaimerViewModel, which writes the analytics choice into it.
     */
    public static void injectSplashState(SplashFragment fragment, AnalyticsTracker splashState) {
        fragment.splashState = splashState;
    }

    public static void injectMetadataLoader(SplashFragment fragment, ManualMetadataLoader metadataLoader) {
        fragment.metadataLoader = metadataLoader;
    }

    public static void injectManualRepository(SplashFragment fragment, ManualRepository manualRepository) {
        fragment.manualRepository = manualRepository;
    }

    /**
     * onCreate uses sessionTracker, manualRepository, metadataLoader and privacyPolicyRepository
     * straight after inject(this), so these must be set by then.
     */
    public static void injectSessionTracker(SplashFragment fragment, SessionStub sessionTracker) {
        fragment.sessionTracker = sessionTracker;
    }

    /**
     * Given to VinViewModel as the continue-button navigator.
     */
    public static void injectVinNavigator(SplashFragment fragment, ManualCounter vinNavigator) {
        fragment.vinNavigator = vinNavigator;
    }

    /**
     * Its logged-in and registered flags steer navigateNext between account routing and login.
     */
    public static void injectAccountStore(SplashFragment fragment, AccountStore accountStore) {
        fragment.accountStore = accountStore;
    }

    public static void injectAuthRepository(SplashFragment fragment, AccountRepository authRepository) {
        fragment.authRepository = authRepository;
    }

    /**
     * Its customer must have an activated account for the account branch of navigateNext.
     */
    public static void injectCustomerProvider(SplashFragment fragment, CustomerStore customerProvider) {
        fragment.customerProvider = customerProvider;
    }

    public static void injectPrivacyPolicyRepository(SplashFragment fragment,
                                                     PrivacyPolicyManager privacyPolicyRepository) {
        fragment.privacyPolicyRepository = privacyPolicyRepository;
    }

    /**
     * Opened in a Custom Tab by the login button, read at click time.
     */
    public static void injectLoginUrl(SplashFragment fragment, String loginUrl) {
        fragment.loginUrl = loginUrl;
    }
}
