/*
 * Shows an error message taken from a string resource, with a Cancel button and, when requested, a
 * Try again button, and reports the user's choice to its target fragment. Both buttons, and a
 * cancel by back press or outside tap, send result -1 (Activity.RESULT_OK) with a boolean retry
 * extra that is true only for Try again. The arguments set by newInstance carry the message
 * resource and the retry flag into onCreateDialog.
 */
package com.sysalio.driversguide.ui.shared;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.bmwi.driversguide.china.R;

public class ErrorDialogFragment extends DialogFragment {

    private static final String MESSAGE = "message";
    private static final String SHOW_TRY_AGAIN = "show_try_again";

    public static ErrorDialogFragment newInstance(final int message, final boolean showTryAgain) {
        final ErrorDialogFragment fragment = new ErrorDialogFragment();
        final Bundle args = new Bundle();
        args.putInt(MESSAGE, message);
        args.putBoolean(SHOW_TRY_AGAIN, showTryAgain);
        fragment.setArguments(args);
        return fragment;
    }

    private void onCancelPressed() {
        sendResult(-1, false);
    }

    private void onRetryPressed() {
        sendResult(-1, true);
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        super.onCreateDialog(savedInstanceState);

        // Without newInstance, getArguments() is null and the next line throws.
        final Bundle message = getArguments();
        final int mesResource = message.getInt(MESSAGE);
        final boolean showTryAgain = message.getBoolean(SHOW_TRY_AGAIN);

        final AlertDialog.Builder builder = new AlertDialog.Builder(getContext(),
            R.style.AlertDialogTheme);
        builder.setMessage(mesResource);
        // A cancelable dialog lets a back press or outside tap cancel it, which goes through
        // onCancel and reports retry false.
        builder.setCancelable(true);
        builder.setNegativeButton(R.string.btn_label_cancel, (dialog, which) -> onCancelPressed());
        if (showTryAgain) {
            // With showTryAgain false there is no positive button, so the only answer the user can
            // give is retry false.
            builder.setPositiveButton(R.string.try_again, (dialog, which) -> onRetryPressed());
        }
        return builder.create();
    }

    @Override
    public void onCancel(final DialogInterface dialog) {
        super.onCancel(dialog);

        // Treats a back press or outside tap like the Cancel button, so the target gets the same
        // answer in both cases.
        onCancelPressed();
    }

    /**
     * Sends nothing when getTargetFragment() is null. The "retry" key must match the one DownloadDialogFragment
     * reads.
     */
    private void sendResult(final int resultCode, final boolean retry) {
        if (getTargetFragment() == null) {
            return;
        }
        final Intent intent = new Intent();
        intent.putExtra("retry", retry);
        getTargetFragment().onActivityResult(getTargetRequestCode(), resultCode, intent);
    }

}
