package com.sysalio.driversguide.ui.garage;

import com.sysalio.driversguide.model.parser.metadata.MetadataException;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

/**
 * Carries the garage's update events between the rows and the screen: the rows report metadata
 * errors, finished or failed set-ups and whether they are updating; the screen asks the rows to
 * update a list of VINs and to stop. A batch asked for with updateManuals ends with one
 * updateTerminatedEvents value once each of its set-ups has finished: true if any was stopped.
 */
public class GarageController {

    private final PublishSubject<MetadataException> metadataErrors = PublishSubject.create();
    private final PublishSubject<Boolean> noUpdateAvailable = PublishSubject.create();
    private final PublishSubject<Boolean> updateErrors = PublishSubject.create();
    private final PublishSubject<Boolean> navigationGrayOut = PublishSubject.create();
    private final PublishSubject<Boolean> updateTerminated = PublishSubject.create();
    private final PublishSubject<Boolean> manualUpdates = PublishSubject.create();
    private final PublishSubject<List<String>> updateRequests = PublishSubject.create();
    private final PublishSubject<Boolean> stopUpdates = PublishSubject.create();
    private final PublishSubject<Boolean> videoMigrationCompleted = PublishSubject.create();
    private int pendingUpdates;
    private boolean stopped;

    public Observable<MetadataException> metadataErrors() {
        return metadataErrors;
    }

    public Observable<Boolean> noUpdateAvailableEvents() {
        return noUpdateAvailable;
    }

    public Observable<Boolean> manualUpdateErrors() {
        return updateErrors;
    }

    public Observable<Boolean> navigationGrayOutEvents() {
        return navigationGrayOut;
    }

    public Observable<Boolean> getNavigationGrayOut() {
        return navigationGrayOut;
    }

    public Observable<Boolean> updateTerminatedEvents() {
        return updateTerminated;
    }

    public Observable<Boolean> manualUpdateEvents() {
        return manualUpdates;
    }

    public Observable<List<String>> getUpdateRequests() {
        return updateRequests;
    }

    public Observable<Boolean> getStopUpdateEvents() {
        return stopUpdates;
    }

    public Observable<Boolean> getVideoMigrationCompleted() {
        return videoMigrationCompleted;
    }

    public void updateManuals(List<String> vins) {
        pendingUpdates = vins.size();
        stopped = false;
        updateRequests.onNext(vins);
    }

    public void resetUpdates() {
        pendingUpdates = 0;
        stopUpdates.onNext(true);
    }

    public void setNavigationGrayedOut(boolean grayedOut) {
        navigationGrayOut.onNext(grayedOut);
    }

    public void notifyUpdatesFinished() {
        videoMigrationCompleted.onNext(true);
    }

    /**
     * @param completed true when the set-up stored the manual, false when it was stopped
     */
    public void onSetupFinished(boolean completed) {
        stopped |= !completed;
        if (pendingUpdates > 0 && --pendingUpdates == 0) {
            updateTerminated.onNext(stopped);
        }
    }

    public void onSetupFailed() {
        updateErrors.onNext(true);
        onSetupFinished(false);
    }

    public void onUpdatingChanged(boolean updating) {
        manualUpdates.onNext(updating);
    }

    public void onMetadataError(MetadataException error) {
        metadataErrors.onNext(error);
    }

    public void onManualUpToDate() {
        noUpdateAvailable.onNext(true);
    }
}
