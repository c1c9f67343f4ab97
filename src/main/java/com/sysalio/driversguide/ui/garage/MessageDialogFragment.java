package com.sysalio.driversguide.ui.garage;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.bmwi.driversguide.china.R;

public class MessageDialogFragment extends DialogFragment {

    /**
     * The "message" key must stay in step with the lookup in onCreateDialog, which reads the body
     * back under the same key.
     */
    public static MessageDialogFragment newInstance(String msgBody) {
        MessageDialogFragment fragment = new MessageDialogFragment();

        Bundle args = new Bundle();
        args.putString("message", msgBody);
        fragment.m(args);

        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        super.onCreateDialog(savedInstanceState);
        String message = i().getString("message");
        AlertDialog.Builder builder =
            new AlertDialog.Builder(k(), R.style.AlertDialogTheme);
        builder.a(message);
        builder.a(true)
            .a(R.string.btn_label_cancel, null);
        return builder.a();
    }
}
