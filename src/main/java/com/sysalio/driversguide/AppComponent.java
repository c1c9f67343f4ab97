/*
 * Builds the app's shared objects once, in the constructor, and hands them out through one inject
 * overload per screen, view model or service. The constructor opens one DatabaseHelper that the
 * manual, bookmark, PDF-metadata, account-response and customer stores all sit on. It sets up
 * three Retrofit interfaces on one base OkHttp client, and it ends by registering the settings
 * tracker with the analytics package's singleton. Each inject method passes on these same
 * instances, through the target's injector or binder helper or by writing its fields directly, so
 * targets given the same registry, repository or tracker all hold one object. The constructor has
 * to finish before any inject call, and inside it the manual repository and the token API are
 * built before the objects that take them.
 */
package com.sysalio.driversguide;

import android.content.Context;

import com.google.gson.Gson;
import com.sysalio.driversguide.account.AccountRepository;
import com.sysalio.driversguide.account.AccountStore;
import com.sysalio.driversguide.account.PrivacyPolicyManager;
import com.sysalio.driversguide.analytics.AnalyticsActions;
import com.sysalio.driversguide.backend.SessionStub;
import com.sysalio.driversguide.backend.api.AccountApi;
import com.sysalio.driversguide.backend.api.PrivacyPolicyApi;
import com.sysalio.driversguide.backend.api.TokenApi;
import com.sysalio.driversguide.backend.gcdm.GcdmCredentials;
import com.sysalio.driversguide.store.CustomerStore;
import com.sysalio.driversguide.store.PolicyStore;
import com.sysalio.driversguide.util.AuthTokenInterceptor;
import com.sysalio.driversguide.util.BasicAuthInterceptor;
import com.sysalio.driversguide.backend.analytics.AnalyticsTracker;
import com.sysalio.driversguide.backend.api.ManualMetadataLoader;
import com.sysalio.driversguide.backend.database.DatabaseHelper;
import com.sysalio.driversguide.service.DownloadRegistry;
import com.sysalio.driversguide.service.ManualSetupService;
import com.sysalio.driversguide.service.ManualSetupServiceInjector;
import com.sysalio.driversguide.service.AnimationDownloadService;
import com.sysalio.driversguide.service.AnimationDownloadServiceInjector;
import com.sysalio.driversguide.service.PdfDownloadService;
import com.sysalio.driversguide.service.PdfDownloadServiceInjector;
import com.sysalio.driversguide.ui.home.article.ArticleFragment;
import com.sysalio.driversguide.ui.home.article.ArticleFragmentInjector;
import com.sysalio.driversguide.ui.home.pdf.PdfManualViewModel;
import com.sysalio.driversguide.ui.shared.DownloadDialogBinder;
import com.sysalio.driversguide.ui.shared.DownloadDialogFragment;
import com.sysalio.driversguide.store.BookmarkRepository;
import com.sysalio.driversguide.store.ManualRepository;
import com.sysalio.driversguide.store.PdfMetadataCache;
import com.sysalio.driversguide.ui.migration.MigrationFragment;
import com.sysalio.driversguide.ui.migration.ModelBinder;
import com.sysalio.driversguide.ui.listeners.ItemListenerBinder;
import com.sysalio.driversguide.ui.listeners.LoginViewModel;
import com.sysalio.driversguide.ui.splash.SplashFragment;
import com.sysalio.driversguide.ui.splash.SplashInjector;
import com.sysalio.driversguide.ui.splash.UsageAnalyticsActivity;
import com.sysalio.driversguide.ui.forms.FormItemBinder;
import com.sysalio.driversguide.ui.forms.VehicleSelectionViewModel;
import com.sysalio.driversguide.ui.manualsetup.ManualSetupActivity;
import com.sysalio.driversguide.ui.garage.GarageFragment;
import com.sysalio.driversguide.ui.garage.GarageFragmentInjector;
import com.sysalio.driversguide.ui.account.manage.AccountViewModel;
import com.sysalio.driversguide.ui.account.manage.ManageFormBinder;
import com.sysalio.driversguide.ui.account.policy.PolicyAcceptanceFragment;
import com.sysalio.driversguide.ui.account.policy.PolicyAcceptanceViewModel;
import com.sysalio.driversguide.ui.account.policy.PolicyBinder;
import com.sysalio.driversguide.ui.account.policy.PolicyFormBinder;
import com.sysalio.driversguide.ui.newownersmanual.NewOwnersManualFragment;
import com.sysalio.driversguide.ui.newownersmanual.OwnersManualFragment;
import com.sysalio.driversguide.ui.newownersmanual.OwnersManualFragmentInjector;
import com.sysalio.driversguide.ui.newownersmanual.OwnersManualInjector;
import com.sysalio.driversguide.ui.newownersmanual.vin.ManualCounter;
import com.sysalio.driversguide.ui.newownersmanual.vin.NoOpVinNavigator;
import com.sysalio.driversguide.ui.home.HomeFragment;
import com.sysalio.driversguide.ui.home.HomeFragmentInjector;
import com.sysalio.driversguide.ui.home.search.SearchByTextFragment;
import com.sysalio.driversguide.ui.home.search.SearchByTextFragmentSetters;
import com.sysalio.driversguide.ui.home.toc.TableOfContentsFragment;
import com.sysalio.driversguide.ui.home.toc.ownersmanual.OwnersManualSubentriesFragment;
import com.sysalio.driversguide.ui.home.toc.ownersmanual.OwnersManualSubentriesFragmentSetters;
import com.sysalio.driversguide.ui.feedback.RatingDialogFragment;
import com.sysalio.driversguide.ui.feedback.RatingDialogInjector;
import com.sysalio.driversguide.ui.home.imprint.ImprintFragmentInjector;
import com.sysalio.driversguide.ui.home.imprint.ImprintFragment;
import com.sysalio.driversguide.ui.home.imprint.about.AboutHandbookFragment;
import com.sysalio.driversguide.ui.home.imprint.about.AboutHandbookFragmentInjector;
import com.sysalio.driversguide.ui.home.imprint.faq.FAQActivity;

import com.sysalio.driversguide.ui.home.illustration.PictureSearchBinder;
import com.sysalio.driversguide.ui.home.illustration.PictureSearchFragment;
import com.sysalio.driversguide.ui.home.illustration.smartview.ExteriorFragment;
import com.sysalio.driversguide.ui.home.illustration.smartview.ExteriorFragmentBinder;
import com.sysalio.driversguide.ui.home.illustration.smartview.InteriorFragment;
import com.sysalio.driversguide.ui.home.illustration.smartview.InteriorFragmentBinder;
import com.sysalio.driversguide.ui.home.illustration.smartview.SmartviewFragment;
import com.sysalio.driversguide.ui.home.illustration.smartview.SmartviewFragmentInjector;

import java.io.File;

import io.reactivex.schedulers.Schedulers;
import okhttp3.Cache;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The app's object graph, built by hand: each singleton is created once, here, and handed to the
 * screens and services through their injectors.
 */
public class AppComponent {

    /**
     * 50 * 1024 * 1024 is 52,428,800 bytes (50 MiB). It is multiplied as int and only then widened
     * to long, so a size of 2048 MiB or more would overflow unless one factor is written as a
     * long.
     */
    private static final long HTTP_CACHE_SIZE = 50 * 1024 * 1024;

    private final ManualRepository manualRepository;
    private final BookmarkRepository bookmarkRepository;
    private final PdfMetadataCache pdfMetadataCache;
    /**
     * Created with the field itself and never replaced. ManualSetupService, PdfDownloadService,
     * AnimationDownloadService, GarageFragment, ManualSetupActivity and DownloadDialogFragment all
     * receive this one instance, and so does downloadRegistry().
     */
    private final DownloadRegistry downloadRegistry = new DownloadRegistry();
    /**
     * Handed only to ManualSetupService; none of the OkHttp clients built in this class is created
     * with it.
     */
    private final Cache httpCache;
    private final ManualMetadataLoader manualMetadataLoader;
    private final AccountStore accountStore;
    private final CustomerStore customerStore;
    private final AccountRepository accountRepository;
    private final PrivacyPolicyManager privacyPolicyManager;
    private final AnalyticsActions analyticsActions;
    /**
     * One instance for the process, injected only into SplashFragment as its session tracker.
     */
    private final SessionStub sessionStub = new SessionStub("session");
    /**
     * One tracker, passed on under several roles: splash state, imprint tracker, about-screen
     * preferences, rating service and smartview tracking service. It is also set on the analytics
     * package's AnalyticsTracker.INSTANCE.
     */
    private final AnalyticsTracker settings;

    /**
     * The same object serves as SplashFragment's VIN navigator and as the callbacks of both
     * owner's-manual fragments.
     */
    private final ManualCounter vinNavigator = new NoOpVinNavigator();
    /** Loads the manual's teaser pictures for the cards. */
    private final OkHttpClient imageClient = new OkHttpClient();

    /**
     * Package-private; DriversGuideApplication.onCreate calls it with the application. Every field
     * is final, so the whole graph is fixed once this returns.
     */
    AppComponent(Context context) {
        // The one DatabaseHelper shared by the manual, bookmark and PDF-metadata stores, the
        // account-response store and the customer store.
        DatabaseHelper databaseHelper = new DatabaseHelper(context);
        // Besides the database, the manual repository also reads the app's default
        // SharedPreferences.
        manualRepository = new ManualRepository(databaseHelper,
                android.preference.PreferenceManager.getDefaultSharedPreferences(context));
        bookmarkRepository = new BookmarkRepository(databaseHelper);
        pdfMetadataCache = new PdfMetadataCache(databaseHelper);
        // The cache lives in an "http" folder under the app's cache directory and is capped at
        // HTTP_CACHE_SIZE bytes.
        httpCache = new Cache(new File(context.getCacheDir(), "http"), HTTP_CACHE_SIZE);
        // The metadata loader gets its own OkHttpClient without interceptors, so no account
        // credentials are added to its requests.
        manualMetadataLoader = new ManualMetadataLoader(new OkHttpClient(), BuildConfig.SERVER_URL);
        // Built after manualRepository because it takes the repository.
        analyticsActions = new AnalyticsActions(context, manualRepository);

        // The account server: the token calls carry the app's client credentials, the account
        // calls the user's access token, which AuthTokenInterceptor renews through the token calls.
        Gson gson = new Gson();
        // The base client. newBuilder() derives clients that share its connection pool and
        // dispatcher, and each derived client adds only its own interceptor.
        OkHttpClient http = new OkHttpClient();
        // The token store keeps its values in its own private preferences file,
        // AccountStore.PREFERENCES.
        accountStore = new AccountStore(
                context.getSharedPreferences(AccountStore.PREFERENCES, Context.MODE_PRIVATE));
        // Two classes are named AccountStore. This one, from the store package, sits on the
        // database; the imported one holds the tokens in preferences.
        com.sysalio.driversguide.store.AccountStore accountResponseStore =
                new com.sysalio.driversguide.store.AccountStore(databaseHelper);
        // The customer store wraps the database and the account-response store built just above.
        customerStore = new CustomerStore(databaseHelper, accountResponseStore);
        PolicyStore policyStore = new PolicyStore(
                context.getSharedPreferences("POLICY_PREFS", Context.MODE_PRIVATE), gson);
        // Only the basic-auth interceptor, built from the server URL and a credentials
        // environment, is added here. Any token call, including one AuthTokenInterceptor makes,
        // therefore goes out without an access token header.
        TokenApi tokenApi = api(TokenApi.class, http.newBuilder()
                .addInterceptor(new BasicAuthInterceptor(BuildConfig.SERVER_URL,
                        GcdmCredentials.Environment.STAND_IN))
                .build(), gson);
        // Needs tokenApi, so the token client must be built first.
        AccountApi accountApi = api(AccountApi.class, http.newBuilder()
                .addInterceptor(new AuthTokenInterceptor(accountStore, tokenApi))
                .build(), gson);
        // Both APIs and every store go to one repository. getApplicationContext() is passed so
        // that the repository holds the application, not the context handed in.
        accountRepository = new AccountRepository(accountStore, accountApi, tokenApi, customerStore,
                accountResponseStore, manualRepository, policyStore, context.getApplicationContext());
        // The privacy-policy API runs on the base client, so neither of the interceptors above is
        // applied to its calls.
        privacyPolicyManager = new PrivacyPolicyManager(api(PrivacyPolicyApi.class, http, gson),
                policyStore, context.getApplicationContext());
        // Built last. The fully qualified name on the next line tells the analytics package's
        // AnalyticsTracker apart from this backend one.
        settings = new AnalyticsTracker(context);
        // Code that reads the singleton's settings only sees this tracker once a component has
        // been constructed.
        com.sysalio.driversguide.analytics.AnalyticsTracker.INSTANCE.setSettings(settings);
    }

    /**
     * A Retrofit client of the server at {@link BuildConfig#SERVER_URL}: JSON through Gson, and
     * RxJava results whose calls run on the I/O scheduler.
     */
    private static <T> T api(Class<T> service, OkHttpClient client, Gson gson) {
        // All three APIs share this base URL. Retrofit rejects a base URL whose path does not end
        // in "/". createWithScheduler subscribes each call on Schedulers.io(), so results arrive
        // on an I/O thread unless the caller adds observeOn.
        return new Retrofit.Builder()
                .baseUrl(BuildConfig.SERVER_URL)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
                .build()
                .create(service);
    }

    /**
     * The account singletons of the graph, as the tests reach them.
     */
    public AccountRepository accountRepository() {
        // Returns the same instance every screen receives, not a new one.
        return accountRepository;
    }

    public PrivacyPolicyManager privacyPolicyManager() {
        return privacyPolicyManager;
    }

    /**
     * The downloads' registry, for a service started outside a screen that has one injected.
     */
    public DownloadRegistry downloadRegistry() {
        // The same registry the download services and screens are given.
        return downloadRegistry;
    }

    /**
     * The view model gets its long-click listener, the settings tracker and the account repository
     * through ItemListenerBinder.
     */
    public void inject(LoginViewModel viewModel) {
        // The login button's long click has nothing to do in this build.
        ItemListenerBinder.setLongClickListener(viewModel, view -> false);
        ItemListenerBinder.setAnalyticsTracker(viewModel, settings);
        ItemListenerBinder.setAccountManager(viewModel, accountRepository);
    }

    /**
     * The login and register pages are the account stand-in's, at the server setting.
     */
    public void inject(SplashFragment fragment) {
        SplashInjector.injectAnalyticsActions(fragment, analyticsActions);
        // Both page URLs are the server URL with a fixed path appended, "/login" and "/register".
        SplashInjector.injectLoginUrl(fragment, BuildConfig.SERVER_URL + "/login");
        SplashInjector.injectRegisterUrl(fragment, BuildConfig.SERVER_URL + "/register");
        // The settings tracker is passed here as the splash state.
        SplashInjector.injectSplashState(fragment, settings);
        SplashInjector.injectMetadataLoader(fragment, manualMetadataLoader);
        SplashInjector.injectManualRepository(fragment, manualRepository);
        SplashInjector.injectSessionTracker(fragment, sessionStub);
        SplashInjector.injectVinNavigator(fragment, vinNavigator);
        SplashInjector.injectAccountStore(fragment, accountStore);
        SplashInjector.injectAuthRepository(fragment, accountRepository);
        SplashInjector.injectCustomerProvider(fragment, customerStore);
        SplashInjector.injectPrivacyPolicyRepository(fragment, privacyPolicyManager);
    }

    public void inject(UsageAnalyticsActivity activity) {
        // Written straight into the field, so the field cannot be made private.
        activity.splashState = settings;
    }

    public void inject(MigrationFragment fragment) {
        ModelBinder.setManualStore(fragment, manualRepository);
    }

    /**
     * The setup service gets the shared download registry, both manual stores, the bookmark
     * repository and the HTTP cache, which no other target receives.
     */
    public void inject(ManualSetupService service) {
        ManualSetupServiceInjector.injectDownloadRegistry(service, downloadRegistry);
        ManualSetupServiceInjector.injectManualProvider(service, manualRepository);
        ManualSetupServiceInjector.injectMetadataStore(service, pdfMetadataCache);
        ManualSetupServiceInjector.injectBookmarkRepository(service, bookmarkRepository);
        ManualSetupServiceInjector.injectHttpCache(service, httpCache);
    }

    /**
     * Given the same four objects as NewOwnersManualFragment, but through a different injector
     * class.
     */
    public void inject(OwnersManualFragment fragment) {
        OwnersManualFragmentInjector.setCallbacks(fragment, vinNavigator);
        OwnersManualFragmentInjector.setManualRepository(fragment, manualRepository);
        OwnersManualFragmentInjector.setMetadataLoader(fragment, manualMetadataLoader);
        OwnersManualFragmentInjector.setAnalytics(fragment, analyticsActions);
    }

    public void inject(NewOwnersManualFragment fragment) {
        OwnersManualInjector.setCallbacks(fragment, vinNavigator);
        OwnersManualInjector.setManualRepository(fragment, manualRepository);
        OwnersManualInjector.setMetadataLoader(fragment, manualMetadataLoader);
        OwnersManualInjector.setAnalytics(fragment, analyticsActions);
    }

    /**
     * The vehicle form gets only the manual repository and the account repository.
     */
    public void inject(VehicleSelectionViewModel viewModel) {
        FormItemBinder.setManualStore(viewModel, manualRepository);
        FormItemBinder.setAccountManager(viewModel, accountRepository);
    }

    /**
     * The garage lists only the vehicles of the build's brand family.
     */
    public void inject(GarageFragment fragment) {
        GarageFragmentInjector.setManualRepository(fragment, manualRepository);
        GarageFragmentInjector.setCustomerRepository(fragment, customerStore);
        GarageFragmentInjector.setBookmarkRepository(fragment, bookmarkRepository);
        GarageFragmentInjector.setMetadataLoader(fragment, manualMetadataLoader);
        GarageFragmentInjector.setDownloadRegistry(fragment, downloadRegistry);
        GarageFragmentInjector.setAccountRepository(fragment, accountRepository);
        GarageFragmentInjector.setContainOnlyBrand(fragment, true);
        GarageFragmentInjector.setPrivacyPolicyService(fragment, privacyPolicyManager);
    }

    /**
     * The fragment and its view model each get both the account repository and the policy manager,
     * through PolicyBinder and PolicyFormBinder.
     */
    public void inject(PolicyAcceptanceFragment fragment) {
        PolicyBinder.setAccountManager(fragment, accountRepository);
        PolicyBinder.setPolicyManager(fragment, privacyPolicyManager);
    }

    public void inject(PolicyAcceptanceViewModel viewModel) {
        PolicyFormBinder.setPolicyManager(viewModel, privacyPolicyManager);
        PolicyFormBinder.setAccountManager(viewModel, accountRepository);
    }

    public void inject(AccountViewModel viewModel) {
        ManageFormBinder.setManualRepository(viewModel, manualRepository);
        ManageFormBinder.setAccountManager(viewModel, accountRepository);
        ManageFormBinder.setCustomerStore(viewModel, customerStore);
    }

    /**
     * All four are written straight into the activity's fields, with no injector.
     */
    public void inject(ManualSetupActivity activity) {
        activity.downloadRegistry = downloadRegistry;
        activity.accountStore = accountStore;
        activity.accountRepository = accountRepository;
        activity.manualRepository = manualRepository;
    }

    /**
     * Unlike the animation service, the PDF service also gets the PDF-metadata cache.
     */
    public void inject(PdfDownloadService service) {
        PdfDownloadServiceInjector.injectDownloadRegistry(service, downloadRegistry);
        PdfDownloadServiceInjector.injectManualProvider(service, manualRepository);
        PdfDownloadServiceInjector.injectMetadataStore(service, pdfMetadataCache);
    }

    public void inject(AnimationDownloadService service) {
        AnimationDownloadServiceInjector.injectDownloadRegistry(service, downloadRegistry);
        AnimationDownloadServiceInjector.injectManualProvider(service, manualRepository);
    }

    public void inject(ArticleFragment fragment) {
        ArticleFragmentInjector.injectManualRepository(fragment, manualRepository);
        ArticleFragmentInjector.injectBookmarkRepository(fragment, bookmarkRepository);
        ArticleFragmentInjector.injectAnalytics(fragment, analyticsActions);
    }

    /**
     * Written straight into the view model's fields.
     */
    public void inject(PdfManualViewModel viewModel) {
        viewModel.mPdfStore = pdfMetadataCache;
        viewModel.mManualStore = manualRepository;
    }

    /**
     * The dialog gets the registry shared with the download services, plus the analytics actions.
     */
    public void inject(DownloadDialogFragment fragment) {
        DownloadDialogBinder.setDownloadManager(fragment, downloadRegistry);
        DownloadDialogBinder.setEventTracker(fragment, analyticsActions);
    }

    public void inject(HomeFragment fragment) {
        HomeFragmentInjector.injectManualRepository(fragment, manualRepository);
        HomeFragmentInjector.injectAccountRepository(fragment, accountRepository);
        HomeFragmentInjector.injectPolicyManager(fragment, privacyPolicyManager);
    }

    public void inject(SearchByTextFragment fragment) {
        SearchByTextFragmentSetters.setManualRepository(fragment, manualRepository);
        SearchByTextFragmentSetters.setAnalyticsActions(fragment, analyticsActions);
    }

    public void inject(OwnersManualSubentriesFragment fragment) {
        OwnersManualSubentriesFragmentSetters.setManualRepository(fragment, manualRepository);
        // This image client is shared with TableOfContentsFragment. It is a plain OkHttpClient,
        // built without the HTTP cache.
        OwnersManualSubentriesFragmentSetters.setImageClient(fragment, imageClient);
        OwnersManualSubentriesFragmentSetters.setAnalyticsActions(fragment, analyticsActions);
    }

    public void inject(TableOfContentsFragment fragment) {
        // The same three objects as the subentries fragment, written here straight into fields.
        fragment.manualRepository = manualRepository;
        fragment.imageClient = imageClient;
        fragment.analyticsActions = analyticsActions;
    }

    public void inject(ImprintFragment fragment) {
        // The settings tracker is passed under the name tracker here, as preferences in the about
        // screen and as the rating service in the rating dialog.
        ImprintFragmentInjector.injectTracker(fragment, settings);
        ImprintFragmentInjector.injectAnalytics(fragment, analyticsActions);
    }

    public void inject(AboutHandbookFragment fragment) {
        AboutHandbookFragmentInjector.injectPreferences(fragment, settings);
    }

    public void inject(RatingDialogFragment fragment) {
        RatingDialogInjector.setRatingService(fragment, settings);
        RatingDialogInjector.setAnalyticsActions(fragment, analyticsActions);
    }

    public void inject(FAQActivity activity) {
        // Only the manual repository, written into the activity's field.
        activity.manualRepository = manualRepository;
    }

    public void inject(PictureSearchFragment fragment) {
        PictureSearchBinder.injectAnalytics(fragment, analyticsActions);
        // The manual repository is passed as the picture search's data manager.
        PictureSearchBinder.injectDataManager(fragment, manualRepository);
    }

    /**
     * The 360° view keeps its settings (gyroscope, onboarding) with the app's other settings.
     */
    public void inject(SmartviewFragment fragment) {
        SmartviewFragmentInjector.injectAnalytics(fragment, analyticsActions);
        // The manual repository is passed here as the picture-search repository.
        SmartviewFragmentInjector.injectPictureSearchRepository(fragment, manualRepository);
        SmartviewFragmentInjector.injectTrackingService(fragment, settings);
    }

    public void inject(ExteriorFragment fragment) {
        ExteriorFragmentBinder.injectAnalytics(fragment, analyticsActions);
        ExteriorFragmentBinder.injectManualRepository(fragment, manualRepository);
    }

    /**
     * Unlike the exterior fragment, the interior one gets no analytics actions.
     */
    public void inject(InteriorFragment fragment) {
        InteriorFragmentBinder.injectManualRepository(fragment, manualRepository);
    }
}
