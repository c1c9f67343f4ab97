/*
 * Shows a fixed dialog with the VIN location title and message. The OK button has no listener, so
 * it only dismisses the dialog.
 */
package com.sysalio.driversguide.ui.newownersmanual.vin;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.bmwi.driversguide.china.R;

/**
 * Tells where the VIN is found on the vehicle and its papers.
 */
public class VinLocationDialogFragment extends DialogFragment {

    /**
     * Takes no arguments; all the text comes from string resources.
     */
    public static VinLocationDialogFragment newInstance() {
        return new VinLocationDialogFragment();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext(), R.style.AlertDialogTheme)
                .setTitle(R.string.vin_location_title)
                .setMessage(R.string.vin_location_message)
                .setPositiveButton(R.string.btn_label_ok, null)
                .create();
    }
}
