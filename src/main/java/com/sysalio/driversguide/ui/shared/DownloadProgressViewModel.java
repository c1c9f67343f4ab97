package com.sysalio.driversguide.ui.shared;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;
import androidx.databinding.ObservableInt;

import f.b.g_2;
import f.b.v.a;
import f.b.v.c_2;

/**
 * Progress is an ObservableInt, so setProgress updates bound views without notifyPropertyChanged.
 */
public class DownloadProgressViewModel extends BaseObservable {

    private ObservableInt progress;
    private c_2<Boolean> cancelSignal;
    private String title;

    public DownloadProgressViewModel(final String title) {
        this.title = title;
        progress = new ObservableInt();
        cancelSignal = a.f(false);
    }

    @Bindable
    public String getTitle() {
        return title;
    }

    @Bindable
    public ObservableInt getProgress() {
        return progress;
    }

    public g_2<Boolean> getCancelSignal() {
        return cancelSignal;
    }

    /**
     * DownloadDialogFragment treats only true as a cancel request.
     */
    public void cancel() {
        cancelSignal.c(true);
    }

    public void setProgress(int progress) {
        this.progress.set(progress);
    }
}
