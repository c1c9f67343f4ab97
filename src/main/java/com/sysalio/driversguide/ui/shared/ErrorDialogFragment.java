package com.sysalio.driversguide.ui.shared;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.b_2;
import androidx.fragment.app.c_2;

import com.bmwi.driversguide.china.R;

/**
 * Shows a message resource with Cancel and an optional Try again. Both report -1, which equals
 * Activity.RESULT_OK, so only the "retry" extra tells them apart.
 */
public class ErrorDialogFragment extends c_2 {

    private static final String MESSAGE = "message";
    private static final String SHOW_TRY_AGAIN = "show_try_again";

    public static ErrorDialogFragment newInstance(final int message, final boolean showTryAgain) {
        final ErrorDialogFragment fragment = new ErrorDialogFragment();
        final Bundle args = new Bundle();
        args.putInt(MESSAGE, message);
        args.putBoolean(SHOW_TRY_AGAIN, showTryAgain);
        fragment.m(args);
        return fragment;
    }

    private void onCancelPressed() {
        sendResult(-1, false);
    }

    private void onRetryPressed() {
        sendResult(-1, true);
    }

    @Override
    public Dialog n(final Bundle savedInstanceState) {
        super.n(savedInstanceState);

        final Bundle message = i();
        final int mesResource = message.getInt(MESSAGE);
        final boolean showTryAgain = message.getBoolean(SHOW_TRY_AGAIN);

        final b_2.a builder = new b_2.a(k(),
            R.style.AlertDialogTheme);
        builder.a(mesResource);
        builder.a(true);
        builder.a(R.string.btn_label_cancel, (dialog, which) -> onCancelPressed());
        if (showTryAgain) {
            builder.c(R.string.try_again, (dialog, which) -> onRetryPressed());
        }
        return builder.a();
    }

    /**
     * Dismissing without pressing a button reports the same result as Cancel.
     */
    @Override
    public void onCancel(final DialogInterface dialog) {
        super.onCancel(dialog);

        onCancelPressed();
    }

    /**
     * Sends nothing when z() is null. The "retry" key must match the one DownloadDialogFragment
     * reads.
     */
    private void sendResult(final int resultCode, final boolean retry) {
        if (z() == null) {
            return;
        }
        final Intent intent = new Intent();
        intent.putExtra("retry", retry);
        z().a(A(), resultCode, intent);
    }

}
