/*
 * Shows a non-cancelable progress dialog for one download, identified by a UUID, and ties the
 * registry's progress stream and the view model's cancel signal to the dialog's lifecycle.
 * Subscriptions are made in onStart and disposed in onStop, so tracking resumes each time the
 * dialog becomes visible again. A finished download reports back to the target fragment and
 * releases the registry entry. A failed one shows an ErrorDialogFragment targeted at this
 * fragment, whose retry or cancel answer arrives in onActivityResult. The required order is:
 * onCreate injects dependencies and reads the UUID, onCreateDialog creates progressViewModel, and
 * only then may onStart use both.
 */
package com.sysalio.driversguide.ui.shared;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;

import com.sysalio.driversguide.DriversGuideApplication;
import com.sysalio.driversguide.analytics.AnalyticsActions;
import com.sysalio.driversguide.databinding.FragmentDownloadStatusBinding;
import com.sysalio.driversguide.service.DownloadRegistry;
import com.bmwi.driversguide.china.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.Subject;

import java.io.IOException;
import java.util.UUID;

import timber.log.Timber;

public class DownloadDialogFragment extends DialogFragment {

    /**
     * Created in onCreateDialog, which the DialogFragment lifecycle runs before onStart calls
     * startDownload.
     */
    private DownloadProgressViewModel progressViewModel;
    private UUID downloadUuid;

    /**
     * Left non-private so that DownloadDialogBinder can assign these two fields.
     */
    DownloadRegistry downloadManager;
    AnalyticsActions eventTracker;

    /**
     * Bundle key for the UUID: newInstance writes it and onCreate reads it back.
     */
    private static final String DOWNLOAD_UUID = "download_uuid";
    /**
     * Both stay null until startDownload receives non-null streams from the registry, and both are
     * reassigned on each onStart.
     */
    private Disposable downloadSubscription;
    private Disposable cancelSubscription;


    /**
     * Storing the UUID as a fragment argument lets it survive re-creation of the fragment by the
     * system.
     */
    public static DownloadDialogFragment newInstance(final UUID downloadUuid) {
        final DownloadDialogFragment fragment = new DownloadDialogFragment();

        final Bundle args = new Bundle();
        args.putSerializable(DOWNLOAD_UUID, downloadUuid);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Disposes both streams and tells the registry the UI is done with this UUID. It requires that
     * startDownload has already assigned both subscriptions.
     */
    private void removeDownload() {
        downloadSubscription.dispose();
        cancelSubscription.dispose();
        downloadManager.finishUi(downloadUuid);
    }

    private void startDownload() {
        final Observable<Integer> downloadProgress = downloadManager.getProgressObservable(downloadUuid);
        final Subject<Boolean> cancelSuccess = downloadManager.getSuccessSubject(downloadUuid);

        // If the registry gives null for either stream, nothing is subscribed and the dialog keeps
        // showing its current progress.
        if (downloadProgress == null || cancelSuccess == null) {
            return;
        }

        // The cancel signal is a BehaviorSubject seeded with false, so this callback fires at once
        // and forwards false to the registry. Only a true value closes the dialog, releases the
        // download and tracks the main screen.
        cancelSubscription = progressViewModel.getCancelSignal()
            .subscribe(it -> {
                cancelSuccess.onNext(it);
                if (it) {
                    dismiss();
                    removeDownload();
                    eventTracker.trackMainScreenOpened();
                }
            }, e -> Timber.e(e, "Failed to cancel download"));

        // Progress is observed on the main thread because each value updates the bound view model,
        // and a value may dismiss this dialog or show another.
        downloadSubscription =
            downloadProgress.observeOn(AndroidSchedulers.mainThread())
                .subscribe(it -> {
                    progressViewModel.setProgress(it);
                    // a progress of 1000 marks a finished download
                    if (it == 1000) {
                        // Sends -1 (Activity.RESULT_OK) with restart false and download_complete
                        // true, so the target learns the download finished.
                        sendResult(-1, false, true);
                        removeDownload();
                        dismiss();
                    }
                }, e -> {
                    Timber.e(e, "Failed to download animations");
                    removeDownload();

                    // An IOException selects the connection-problem message and any other error
                    // the generic one. Passing true adds a Try again button.
                    ErrorDialogFragment errorDialog = ErrorDialogFragment.newInstance(e instanceof IOException ?
                            R.string.popup_connectionproblem_main_content :
                            R.string.popup_unknown_problem_main_content,
                        true);
                    // This request code 1 must match the requestCode check in onActivityResult
                    // below.
                    errorDialog.setTargetFragment(this, 1);

                    // The error dialog is added to the same fragment manager that holds this
                    // fragment.
                    errorDialog.show(getFragmentManager(), "dialog_error");
                    eventTracker.trackMenuOpened();
                }
                );
    }

    @Override
    public void onStart() {
        super.onStart();

        // Subscribes each time the dialog becomes visible; onStop disposes these subscriptions
        // again.
        startDownload();
    }

    @Override
    public void onStop() {
        super.onStop();

        // downloadSubscription is null when startDownload returned early, and both subscriptions
        // are assigned together, so checking one covers both. Disposing again after removeDownload
        // has no further effect.
        if (downloadSubscription != null) {
            downloadSubscription.dispose();
            cancelSubscription.dispose();
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DriversGuideApplication.getComponent(getContext()).inject(this);

        // The fragment must be created through newInstance: without arguments, getArguments() is
        // null and this line throws.
        this.downloadUuid = (UUID) getArguments().getSerializable(DOWNLOAD_UUID);
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        final LayoutInflater inflater = LayoutInflater.from(getContext());

        final FragmentDownloadStatusBinding binding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_download_status, null, false);
        progressViewModel = new DownloadProgressViewModel(getString(R.string.downloading_animations));
        binding.setViewModel(progressViewModel);

        // Back presses and outside taps cannot close the dialog; dismissal comes only from the
        // cancel signal, completion or the error dialog's answer.
        setCancelable(false);

        final androidx.appcompat.app.AlertDialog.Builder dialogBuilder =
            new androidx.appcompat.app.AlertDialog.Builder(getContext(), R.style.AlertDialogTheme);
        dialogBuilder.setView(binding.getRoot());
        return dialogBuilder.create();
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_CANCELED) {
                dismiss();
            } else if (resultCode == Activity.RESULT_OK) {
                // ErrorDialogFragment always sends an Intent with the retry extra. Example:
                // tapping Try again sends RESULT_OK with retry true, so progress resets to 0, a
                // new subscription starts, the target receives restart_download true and this
                // dialog dismisses. Tapping Cancel sends retry false, and the dialog only
                // dismisses.
                final boolean retry = data.getBooleanExtra("retry", false);
                if (retry) {
                    progressViewModel.setProgress(0);
                    startDownload();
                    sendResult(-1, true, false);
                }
                dismiss();
            }
        }
    }

    /**
     * Sends nothing when getTargetFragment() is null. The shown callers never set "restart_download" and
     * "download_complete" both to true.
     */
    private void sendResult(final int resultCode, boolean restart, final boolean finished) {
        if (getTargetFragment() == null) {
            return;
        }
        // The target reads restart_download and download_complete from this Intent. The result
        // code comes from the caller, and both shown callers pass -1.
        final Intent intent = new Intent();
        intent.putExtra("restart_download", restart);
        intent.putExtra("download_complete", finished);
        getTargetFragment().onActivityResult(getTargetRequestCode(), resultCode, intent);
    }
}
