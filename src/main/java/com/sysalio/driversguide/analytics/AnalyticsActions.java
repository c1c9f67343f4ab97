/*
 * Gives callers one object, built with a context and a manual repository, through which every
 * analytics event is sent. Each method forwards those two values, plus its own arguments, to a
 * static helper grouped by screen or feature. Methods taking ManualMetadata unpack its code model,
 * title and integration level before the call, while others hand whole objects to the helper. The
 * object keeps no state beyond its three fields, so its methods may be called in any order.
 */
package com.sysalio.driversguide.analytics;

import android.content.Context;

import com.sysalio.driversguide.store.ManualRepository;
import com.sysalio.driversguide.model.data.Animation;
import com.sysalio.driversguide.model.data.IndexEntry;
import com.sysalio.driversguide.model.data.ManualMetadata;
import com.sysalio.driversguide.model.data.PictureSearchHotspot;

/**
 * This component contains all available methods for sending analytics
 * events and sending them via the appropriate other classes.
 */
@SuppressWarnings({"Anonymous2MethodRef", "FeatureEnvy"})
public class AnalyticsActions {

    // Never reassigned in this class, so every legal disclaimer and settings event goes out under
    // the legal disclaimer category.
    private AnalyticsCategory category = AnalyticsCategory.LEGAL_DISCLAIMER;
    private Context context;
    private ManualRepository manualProvider;

    // Both arguments are stored as given and passed to every helper call, so a null here reaches
    // the helpers unchanged.
    public AnalyticsActions(Context context, ManualRepository manualProvider) {
        this.context = context;
        this.manualProvider = manualProvider;
    }

    // Reads code model, title and integration level from metadata first, so a null metadata fails
    // here before any event is sent.
    public void trackManualSelected(ManualMetadata metadata) {
        MenuAnalytics.trackManualSelected(context, manualProvider, metadata.getCodeModel(), metadata.getTitle(),
                metadata.getIntegrationLevel());
    }

    public void trackManualLoaded(ManualMetadata metadata) {
        ManualAnalytics.trackManualLoaded(context, manualProvider, metadata);
    }

    public void trackMenuOpened() {
        MenuAnalytics.trackMenuOpened(context, manualProvider);
    }

    public void trackMenuClosed() {
        MenuAnalytics.trackMenuClosed(context, manualProvider);
    }

    public void trackSettingsOpened() {
        MenuAnalytics.trackSettingsOpened(context, manualProvider);
    }

    public void trackAppStart() {
        AppStartAnalytics.trackAppStart(context, manualProvider);
    }

    // Sends the fixed category field, not a value chosen by the caller.
    public void trackLegalDisclaimer() {
        LegalAnalytics.trackLegalDisclaimer(context, manualProvider, category);
    }

    public void trackAboutOpened() {
        AboutAnalytics.trackAboutOpened(context, manualProvider);
    }

    // Reports the delete confirmation; the helper sends it only when the repository yields an
    // active manual.
    public void trackAnimationDeleteConfirmation() {
        AnimationDeleteAnalytics.trackAnimationDeleted(context, manualProvider);
    }

    // progress is forwarded as given; no range check or scaling happens here.
    public void trackManualProgress(ManualMetadata metadata, long progress) {
        MenuAnalytics.trackManualProgress(context, manualProvider, metadata.getCodeModel(), metadata.getTitle(),
                metadata.getIntegrationLevel(), progress);
    }

    public void trackManualDownloadProgress(ManualMetadata metadata, long progress) {
        MenuAnalytics.trackManualDownloadProgress(context, manualProvider, metadata.getCodeModel(),
                metadata.getTitle(), metadata.getIntegrationLevel(), progress);
    }

    public void trackManualClosed() {
        MenuAnalytics.trackManualClosed(context, manualProvider);
    }

    public void trackSettingSelected(String setting) {
        SettingsAnalytics.trackSettingSelected(context, manualProvider, category, setting);
    }

    public void trackSettingChanged(String setting) {
        SettingsAnalytics.trackSettingChanged(context, manualProvider, category, setting);
    }

    // origin is passed first, ahead of the manual fields taken from metadata.
    public void trackPdfDownload(String origin, ManualMetadata metadata, long progress) {
        MenuAnalytics.trackPdfDownload(context, manualProvider, origin , metadata.getCodeModel(), metadata.getTitle(),
                metadata.getIntegrationLevel(), progress);
    }

    public void trackManualDeleted() {
        ManualAnalytics.trackManualDeleted(context, manualProvider);
    }

    public void trackManualDownloadStarted() {
        ManualAnalytics.trackManualDownloadStarted(context, manualProvider);
    }
    public void trackManualDownloadFinished() {
        ManualAnalytics.trackManualDownloadFinished(context, manualProvider);
    }

    public void trackManualDownloadFailed() {
        ManualAnalytics.trackManualDownloadFailed(context, manualProvider);
    }

    public void trackAnimationStarted(Animation animation) {
        AnimationAnalytics.trackAnimationStarted(context, manualProvider, animation);
    }

    // Each progress report goes to the animation-ended helper, which sends an event only once
    // progress reaches 95% of a non-zero duration, for example 57 of 60 seconds.
    public void trackAnimationProgress(Animation animation, long progress, long animationDuration) {
        AnimationAnalytics.trackAnimationEnded(context, manualProvider, animation, progress,
                animationDuration);
    }

    public void trackMainScreenOpened() {
        MenuAnalytics.trackMainScreenOpened(context, manualProvider);
    }

    // The helper looks up the active manual first; with none, the result click is not reported.
    public void trackSearchByText(IndexEntry item, String query) {
        SearchAnalytics.trackSearchByText(context, manualProvider, item, query);
    }

    // This helper takes the repository before the context, the reverse of the other helpers, so
    // the arguments are passed in that order.
    public void trackSearchByIllustration(PictureSearchHotspot hotspot) {
        SearchAnalytics.trackSearchByIllustration(manualProvider, context, hotspot);
    }

    public void trackTextSearch(String queryString) {
        TextSearchAnalytics.trackTextSearch(context, manualProvider, queryString);
    }

    // index is passed through unchanged, together with the fixed category.
    public void trackLegalDisclaimerSelected(int index) {
        LegalAnalytics.trackLegalDisclaimerSelected(context, manualProvider, category, index);
    }

    public void trackDemoManualDownload() {
        ManualAnalytics.trackDemoManualDownload(context, manualProvider);
    }

    public void trackMetadataDownload() {
        ManualAnalytics.trackMetadataDownload(context, manualProvider);
    }

    public void trackWrongVinFormat() {
        ManualAnalytics.trackWrongVinFormat(context, manualProvider);
    }

    public void trackVehicleNotFound() {
        ManualAnalytics.trackVehicleNotFound(context, manualProvider);
    }

    public void trackManualSetup() {
        ManualAnalytics.trackManualSetup(context, manualProvider);
    }

    // The article screen's bookmarks and links have no analytics event, so these send nothing.
    public void trackArticleLink(String url) {
    }

    public void trackBookmarkAdded(String title) {
    }

    public void trackBookmarkRemoved(String title) {
    }

    // The metadata of a manual that is being set up is sent like that of a loaded one.
    public void trackManualMetadata(ManualMetadata metadata) {
        ManualAnalytics.trackManualLoaded(context, manualProvider, metadata);
    }

}
