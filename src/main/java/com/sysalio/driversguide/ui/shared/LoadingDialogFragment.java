/*
 * Shows a non-cancelable dialog with a spinner and a message, and watches a Subject of Outcome
 * values for a success. The message ids travel in the arguments. The subject is held only in a
 * field that newInstance sets, so a dialog the framework recreates shows the loading message
 * without watching any outcome. The subscription lasts from onCreateDialog until onDestroy.
 */
package com.sysalio.driversguide.ui.shared;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.sysalio.driversguide.backend.api.Outcome;
import com.bmwi.driversguide.china.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.Subject;

/**
 * A spinner with a message while a request runs; a successful outcome on the given subject shows
 * the success message in its place. The caller dismisses the dialog.
 */
public class LoadingDialogFragment extends DialogFragment {

    private static final String MESSAGE = "message";
    private static final String SUCCESS_MESSAGE = "success_message";

    private Subject<Outcome> outcomes;
    private Disposable subscription;

    public static LoadingDialogFragment newInstance(int message, int successMessage,
            Subject<Outcome> outcomes) {
        LoadingDialogFragment fragment = new LoadingDialogFragment();
        Bundle args = new Bundle();
        args.putInt(MESSAGE, message);
        args.putInt(SUCCESS_MESSAGE, successMessage);
        fragment.setArguments(args);
        // The subject is not in the arguments; only this factory sets it.
        fragment.outcomes = outcomes;
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = requireActivity().getLayoutInflater().inflate(R.layout.view_loading_dialog, null);
        TextView message = view.findViewById(R.id.message);
        View progress = view.findViewById(R.id.progress_circular);
        message.setText(getArguments().getInt(MESSAGE));
        // Null after recreation, when only the arguments are restored.
        if (outcomes != null) {
            subscription = outcomes.observeOn(AndroidSchedulers.mainThread()).subscribe(outcome -> {
                // Outcomes that are not successes change nothing, so the spinner keeps running
                // until the caller dismisses the dialog.
                if (outcome.isSuccess()) {
                    progress.setVisibility(View.GONE);
                    message.setText(getArguments().getInt(SUCCESS_MESSAGE));
                }
            });
        }
        // Back presses and outside taps do not close it.
        setCancelable(false);
        return new AlertDialog.Builder(requireContext(), R.style.AlertDialogTheme)
                .setView(view)
                .create();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (subscription != null) {
            subscription.dispose();
        }
    }
}
