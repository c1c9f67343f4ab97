/*
 * Holds the title, the bindable progress value and a cancel signal for the download progress
 * dialog. The cancel signal is a BehaviorSubject seeded with false, so each new subscriber first
 * receives the latest value. cancel() pushes true, which DownloadDialogFragment treats as a
 * confirmed cancel.
 */
package com.sysalio.driversguide.ui.shared;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;
import androidx.databinding.ObservableInt;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.Subject;

public class DownloadProgressViewModel extends BaseObservable {

    private ObservableInt progress;
    private Subject<Boolean> cancelSignal;
    private String title;

    public DownloadProgressViewModel(final String title) {
        this.title = title;
        progress = new ObservableInt();
        cancelSignal = BehaviorSubject.createDefault(false);
    }

    @Bindable
    public String getTitle() {
        return title;
    }

    @Bindable
    public ObservableInt getProgress() {
        return progress;
    }

    public Observable<Boolean> getCancelSignal() {
        return cancelSignal;
    }

    public void cancel() {
        cancelSignal.onNext(true);
    }

    public void setProgress(int progress) {
        // Setting the ObservableInt notifies bound views directly, without a notifyPropertyChanged
        // call.
        this.progress.set(progress);
    }
}
