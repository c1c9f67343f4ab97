/*
 * Shows a confirmation dialog about downloading car-specific animations. When the user taps OK, it
 * reports back through the target fragment's onActivityResult with the target request code, result
 * -1 (Activity.RESULT_OK) and no Intent. Cancel just closes the dialog and sends nothing.
 */
package com.sysalio.driversguide.ui.shared;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.DialogFragment;

import com.bmwi.driversguide.china.R;

public class ConfirmDialogFragment extends DialogFragment {

    public static ConfirmDialogFragment newInstance() {
        return new ConfirmDialogFragment();
    }

    private void sendConfirm() {
        // Without a target fragment the confirmation is dropped. A receiver must accept a null
        // Intent, because none is sent.
        Fragment target = getTargetFragment();
        if (target != null) {
            target.onActivityResult(getTargetRequestCode(), -1, null);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final AlertDialog.Builder builder =
            new AlertDialog.Builder(getContext(), R.style.AlertDialogTheme);
        builder.setMessage(R.string.popup_car_specific_animations_download);
        builder.setPositiveButton(R.string.btn_label_ok, (dialog, which) -> {
            sendConfirm();
        });
        builder.setNegativeButton(R.string.btn_label_cancel, null);
        return builder.create();
    }
}
