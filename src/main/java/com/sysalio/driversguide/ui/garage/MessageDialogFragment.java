/*
 * Shows a cancelable alert holding one text message, passed in through the fragment arguments so
 * the framework can restore it when the fragment is recreated.
 */
package com.sysalio.driversguide.ui.garage;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.bmwi.driversguide.china.R;

public class MessageDialogFragment extends DialogFragment {

    /**
     * Use this factory rather than the constructor, because onCreateDialog reads the message back
     * from the "message" argument key.
     */
    public static MessageDialogFragment newInstance(String msgBody) {
        MessageDialogFragment fragment = new MessageDialogFragment();

        Bundle args = new Bundle();
        args.putString("message", msgBody);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        super.onCreateDialog(savedInstanceState);
        String message = getArguments().getString("message");
        AlertDialog.Builder builder =
            new AlertDialog.Builder(requireContext(), R.style.AlertDialogTheme);
        builder.setMessage(message);
        // The cancel button has a null listener, so tapping it, like touching outside, only
        // dismisses the dialog.
        builder.setCancelable(true)
            .setNegativeButton(R.string.btn_label_cancel, null);
        return builder.create();
    }
}
