package com.sysalio.driversguide;

import android.content.Context;

import com.sysalio.driversguide.backend.api.ManualMetadataLoader;
import com.sysalio.driversguide.backend.database.DatabaseHelper;
import com.sysalio.driversguide.service.DownloadRegistry;
import com.sysalio.driversguide.service.ManualSetupService;
import com.sysalio.driversguide.service.ManualSetupServiceInjector;
import com.sysalio.driversguide.store.BookmarkRepository;
import com.sysalio.driversguide.store.ManualRepository;
import com.sysalio.driversguide.store.PdfMetadataCache;
import com.sysalio.driversguide.ui.migration.MigrationFragment;
import com.sysalio.driversguide.ui.migration.ModelBinder;

import java.io.File;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

/**
 * The app's object graph, built by hand: each singleton is created once, here, and handed to the
 * screens and services through their injectors.
 */
public class AppComponent {

    private static final long HTTP_CACHE_SIZE = 50 * 1024 * 1024;

    private final ManualRepository manualRepository;
    private final BookmarkRepository bookmarkRepository;
    private final PdfMetadataCache pdfMetadataCache;
    private final DownloadRegistry downloadRegistry = new DownloadRegistry();
    private final Cache httpCache;
    private final ManualMetadataLoader manualMetadataLoader;

    AppComponent(Context context) {
        DatabaseHelper databaseHelper = new DatabaseHelper(context);
        manualRepository = new ManualRepository(databaseHelper);
        bookmarkRepository = new BookmarkRepository(databaseHelper);
        pdfMetadataCache = new PdfMetadataCache(databaseHelper);
        httpCache = new Cache(new File(context.getCacheDir(), "http"), HTTP_CACHE_SIZE);
        manualMetadataLoader = new ManualMetadataLoader(new OkHttpClient(), BuildConfig.SERVER_URL);
    }

    public void inject(MigrationFragment fragment) {
        ModelBinder.setManual(fragment, manualRepository);
    }

    public void inject(ManualSetupService service) {
        ManualSetupServiceInjector.injectDownloadRegistry(service, downloadRegistry);
        ManualSetupServiceInjector.injectManualProvider(service, manualRepository);
        ManualSetupServiceInjector.injectMetadataStore(service, pdfMetadataCache);
        ManualSetupServiceInjector.injectManualSetupState(service, bookmarkRepository);
        ManualSetupServiceInjector.injectServiceCallback(service, httpCache);
    }
}
