package com.sysalio.driversguide.ui.garage.vehiclelist;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

/**
 * Follows a row's set-up progress on the scale of ManualSetupService (0 to 1000) and tells
 * whether it has reached the end.
 */
public class DownloadProgressTracker {

    private static final int PROGRESS_SCALE = 1000;

    private final BehaviorSubject<Boolean> finished = BehaviorSubject.createDefault(false);

    public Observable<Boolean> observeFinished() {
        return finished;
    }

    public void setProgress(int progress) {
        finished.onNext(progress >= PROGRESS_SCALE);
    }
}
