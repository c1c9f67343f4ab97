/*
 * Sets the download registry, manual repository and PDF metadata cache of a PDF download service
 * by assigning its package-private fields; the three calls are independent, so their order is
 * free.
 */
package com.sysalio.driversguide.service;

import com.sysalio.driversguide.store.ManualRepository;
import com.sysalio.driversguide.store.PdfMetadataCache;

@SuppressWarnings({"Convert2Lambda", "FeatureEnvy"})
public final class PdfDownloadServiceInjector {

    public static void injectDownloadRegistry(PdfDownloadService pdfDownloadService,
                                              DownloadRegistry downloadRegistry) {
        pdfDownloadService.downloadRegistry = downloadRegistry;
    }

    public static void injectManualProvider(PdfDownloadService pdfDownloadService,
                                            ManualRepository manualProvider) {
        pdfDownloadService.manualProvider = manualProvider;
    }

    // Stores the cache that the service updates with each finished PDF's path.
    public static void injectMetadataStore(PdfDownloadService pdfDownloadService, PdfMetadataCache metadataStore) {
        pdfDownloadService.metadataStore = metadataStore;
    }

}
