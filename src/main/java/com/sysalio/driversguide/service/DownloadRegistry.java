package com.sysalio.driversguide.service;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.UUID;

/**
 * Central registry for downloads run by services. Each download is identified by a UUID and
 * holds its progress and success subjects, so progress can be sent back to any number of
 * active UIs.
 *
 * Registration of a download takes place before a service is started. The entry is removed
 * once both the service and the UI are finished with it.
 */
public class DownloadRegistry {

    /**
     * An entry stays until both finishService and finishUi have been called for its id, in either
     * order.
     */
    private HashMap<UUID, DownloadEntry> downloads = new HashMap<>();

    /**
     * A new entry starts with progress 0, success false and its creation time.
     */
    public UUID createDownload() {
        UUID identifier = UUID.randomUUID();
        downloads.put(identifier, new DownloadEntry());
        return identifier;
    }

    /**
     * Every lookup returns null, or 0 for the start time, once the id is unknown or its entry has
     * been removed.
     */
    public io.reactivex.subjects.BehaviorSubject<Boolean> getSuccessSubject(UUID downloadId) {
        DownloadEntry entry = downloads.get(downloadId);
        if (entry == null) {
            //NOT FOUND
            return null;
        }
        return entry.getSuccessSubject();
    }

    public long getStartTime(UUID downloadId) {
        DownloadEntry entry = downloads.get(downloadId);
        if (entry == null) {
            //NOT FOUND
            return 0L;
        }
        return entry.getStartTime();
    }

    /**
     * Public form for the UI, typed as Observable. The services in this package use getProgressSubject
     * instead.
     */
    public Observable<Integer> getProgressObservable(UUID downloadId) {
        DownloadEntry entry = downloads.get(downloadId);
        if (entry == null) {
            //NOT FOUND
            return null;
        }
        return entry.getProgressSubject();
    }

    io.reactivex.subjects.BehaviorSubject<Integer> getProgressSubject(UUID downloadId) {
        DownloadEntry entry = downloads.get(downloadId);
        if (entry == null) {
            //NOT FOUND
            return null;
        }
        return entry.getProgressSubject();
    }


    /**
     * A second call after removal finds no entry and does nothing.
     */
    void finishService(UUID downloadId) {
        DownloadEntry entry = downloads.get(downloadId);
        if (entry == null) {
            //NOT FOUND
            return;
        }
        entry.setServiceActive(false);
        if (entry.isFinished()) {
            timber.log.Timber.d("Cleaning up download entry from service", new Object[0]);
            downloads.remove(downloadId);
        }
    }

    public void finishUi(UUID downloadId) {
        DownloadEntry entry = downloads.get(downloadId);
        if (entry == null) {
            //NOT FOUND
            return;
        }
        entry.setUiActive(false);
        if (entry.isFinished()) {
            timber.log.Timber.d("Cleaning up download entry from ui", new Object[0]);
            downloads.remove(downloadId);
        }
    }

    Observable<Boolean> getSuccessObservable(UUID downloadId) {
        DownloadEntry entry = downloads.get(downloadId);
        if (entry == null) {
            //NOT FOUND
            return null;
        }
        return entry.getSuccessSubject();
    }

    private static class DownloadEntry {
        private boolean serviceActive = true;
        private boolean uiActive = true;
        /**
         * A subscriber sees 0 and false until the service reports.
         */
        private io.reactivex.subjects.BehaviorSubject<Integer> progressSubject = io.reactivex.subjects.BehaviorSubject.createDefault(0);
        private io.reactivex.subjects.BehaviorSubject<Boolean> successSubject = io.reactivex.subjects.BehaviorSubject.createDefault(false);
        /**
         * Set when createDownload builds the entry, in milliseconds since the epoch.
         */
        private long startTime = System.currentTimeMillis();

        DownloadEntry() {
        }

        io.reactivex.subjects.BehaviorSubject<Boolean> getSuccessSubject() {
            return successSubject;
        }

        void setUiActive(boolean uiActive) {
            this.uiActive = uiActive;
        }

        io.reactivex.subjects.BehaviorSubject<Integer> getProgressSubject() {
            return progressSubject;
        }

        boolean isFinished() {
            return !serviceActive && !uiActive;
        }

        void setServiceActive(boolean serviceActive) {
            this.serviceActive = serviceActive;
        }

        long getStartTime() {
            return startTime;
        }
    }
}
