/*
 * Sets the two dependencies of an animation download service by writing its package-private fields
 * directly; each setter is independent, so they may be called in any order.
 */
package com.sysalio.driversguide.service;

import com.sysalio.driversguide.store.ManualRepository;

@SuppressWarnings({"Convert2Lambda", "FeatureEnvy"})
public final class AnimationDownloadServiceInjector {

    public static void injectDownloadRegistry(AnimationDownloadService animationDownloadService,
                                              DownloadRegistry downloadRegistry) {
        animationDownloadService.downloadRegistry = downloadRegistry;
    }

    public static void injectManualProvider(AnimationDownloadService animationDownloadService,
                                            ManualRepository manualProvider) {
        animationDownloadService.manualProvider = manualProvider;
    }

}
