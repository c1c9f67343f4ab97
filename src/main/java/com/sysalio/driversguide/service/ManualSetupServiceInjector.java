/*
 * Fills five package-private dependency fields of a manual setup service by direct assignment, one
 * static method per field. Each method only stores the given reference, so call order does not
 * matter and a later call replaces an earlier value.
 */
package com.sysalio.driversguide.service;

import com.sysalio.driversguide.store.BookmarkRepository;
import com.sysalio.driversguide.store.ManualRepository;
import com.sysalio.driversguide.store.PdfMetadataCache;

import okhttp3.Cache;

/**
 * Method and field names differ: injectManualProvider sets manualRepository, injectMetadataStore
 * sets cacheRepository.
 */
@SuppressWarnings({"Convert2Lambda", "FeatureEnvy", "SameReturnValue"})
public final class ManualSetupServiceInjector {

    public static void injectDownloadRegistry(ManualSetupService manualSetupService,
                                              DownloadRegistry downloadRegistry) {
        manualSetupService.downloadRegistry = downloadRegistry;
    }

    public static void injectManualProvider(ManualSetupService manualSetupService,
                                            ManualRepository manualRepository) {
        manualSetupService.manualRepository = manualRepository;
    }

    public static void injectMetadataStore(ManualSetupService manualSetupService,
                                           PdfMetadataCache metadataStore) {
        // A PdfMetadataCache is stored into cacheRepository, so the parameter type, not the field
        // name, says what it holds.
        manualSetupService.cacheRepository = metadataStore;
    }

    public static void injectBookmarkRepository(ManualSetupService manualSetupService,
                                                BookmarkRepository bookmarkRepository) {
        manualSetupService.bookmarkRepository = bookmarkRepository;
    }

    public static void injectHttpCache(ManualSetupService manualSetupService,
                                       Cache httpCache) {
        // The OkHttp cache is stored without any check, so passing null leaves the field null.
        manualSetupService.httpCache = httpCache;
    }

}
