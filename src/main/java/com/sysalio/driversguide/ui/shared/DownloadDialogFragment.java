package com.sysalio.driversguide.ui.shared;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.c_2;

import com.sysalio.driversguide.DriversGuideApplication;
import com.sysalio.driversguide.analytics.AnalyticsActions;
import com.sysalio.driversguide.databinding.FragmentDownloadStatusBinding;
import com.sysalio.driversguide.service.DownloadRegistry;
import com.bmwi.driversguide.china.R;

import f.b.g_2;

import java.io.IOException;
import java.util.UUID;

import l.a.a;

/**
 * Shows progress for the download whose UUID is in the arguments, and closes on completion or
 * cancel.
 */
public class DownloadDialogFragment extends c_2 {

    private DownloadProgressViewModel progressViewModel;
    private UUID downloadUuid;

    /**
     * Left package-visible so DownloadDialogBinder can assign them.
     */
    DownloadRegistry downloadManager;
    AnalyticsActions eventTracker;

    private static final String DOWNLOAD_UUID = "download_uuid";
    private f.b.o.b_2 downloadSubscription;


    public static DownloadDialogFragment newInstance(final UUID downloadUuid) {
        final DownloadDialogFragment fragment = new DownloadDialogFragment();

        final Bundle args = new Bundle();
        args.putSerializable(DOWNLOAD_UUID, downloadUuid);
        fragment.m(args);

        return fragment;
    }

    /**
     * Expects startDownload to have set downloadSubscription. Also tells the registry that the UI
     * for this UUID is finished.
     */
    private void removeDownload() {
        downloadSubscription.c();
        downloadManager.finishUi(downloadUuid);
    }

    private void startDownload() {
        final g_2<Integer> downloadProgress = downloadManager.getProgressObservable(downloadUuid);
        final f.b.v.c_2<Boolean> cancelSuccess = downloadManager.getSuccessSubject(downloadUuid);

        // With no registry entry for this UUID there is nothing to observe, so no subscriptions
        // are made.
        if (downloadProgress == null || cancelSuccess == null) {
            return;
        }

        progressViewModel.getCancelSignal()
            .a(it -> {
                // Every value goes back to the registry; only true closes the dialog and drops the
                // download.
                cancelSuccess.c(it);
                if (it) {
                    g0();
                    removeDownload();
                    eventTracker.trackMainScreenOpened();
                }
            }, e -> a.b(e, "Failed to cancel download"));

        downloadSubscription =
            downloadProgress.a(f.b.n.b.a.a())
                .a(it -> {
                    progressViewModel.setProgress(it);
                    // a progress of 1000 marks a finished download
                    if (it == 1000) {
                        sendResult(-1, false, true);
                        removeDownload();
                        g0();
                    }
                }, e -> {
                    a.b(e, "Failed to download animations");
                    removeDownload();

                    // An IOException shows the connection message and anything else the generic
                    // one; both offer retry.
                    ErrorDialogFragment errorDialog = ErrorDialogFragment.newInstance(e instanceof IOException ?
                            R.string.popup_connectionproblem_main_content :
                            R.string.popup_unknown_problem_main_content,
                        true);
                    // This request code 1 must match the requestCode check in a(int, int, Intent)
                    // below.
                    errorDialog.a(this, 1);

                    errorDialog.a(p(), "dialog_error");
                    eventTracker.trackMenuOpened();
                }
                );
    }

    @Override
    public void S() {
        super.S();

        startDownload();
    }

    /**
     * The field is null if startDownload returned early or never ran.
     */
    @Override
    public void T() {
        super.T();

        if (downloadSubscription != null) {
            downloadSubscription.c();
        }
    }

    @Override
    public void c(final Bundle savedInstanceState) {
        super.c(savedInstanceState);
        DriversGuideApplication.getComponent(k()).inject(this);

        this.downloadUuid = (UUID) i().getSerializable(DOWNLOAD_UUID);
    }

    @Override
    public Dialog n(final Bundle savedInstanceState) {
        final LayoutInflater inflater = LayoutInflater.from(k());

        final FragmentDownloadStatusBinding binding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_download_status, null, false);
        progressViewModel = new DownloadProgressViewModel(a(R.string.downloading_animations));
        binding.setViewModel(progressViewModel);

        k(false);

        final androidx.appcompat.app.b_2.a dialogBuilder =
            new androidx.appcompat.app.b_2.a(k(), R.style.AlertDialogTheme);
        dialogBuilder.b(binding.getRoot());
        return dialogBuilder.a();
    }

    /**
     * Handles the error dialog's reply. ErrorDialogFragment always sends -1 with a non-null
     * Intent, so data is read only in that branch.
     */
    @Override
    public void a(final int requestCode, final int resultCode, final Intent data) {
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_CANCELED) {
                g0();
            } else if (resultCode == Activity.RESULT_OK) {
                final boolean retry = data.getBooleanExtra("retry", false);
                if (retry) {
                    // Progress resets to 0 before resubscribing so the bar does not resume from
                    // the failed value.
                    progressViewModel.setProgress(0);
                    startDownload();
                    sendResult(-1, true, false);
                }
                g0();
            }
        }
    }

    /**
     * Sends nothing when z() is null. The shown callers never set "restart_download" and
     * "download_complete" both to true.
     */
    private void sendResult(final int resultCode, boolean restart, final boolean finished) {
        if (z() == null) {
            return;
        }
        final Intent intent = new Intent();
        intent.putExtra("restart_download", restart);
        intent.putExtra("download_complete", finished);
        z().a(A(), resultCode, intent);
    }
}
