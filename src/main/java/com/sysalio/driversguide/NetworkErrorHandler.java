/*
 * Shows a dialog that tells the user the connection failed, with a single OK button.
 */
package com.sysalio.driversguide;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.bmwi.driversguide.china.R;

/**
 * Tells the user that the server could not be reached.
 */
public final class NetworkErrorHandler {

    private NetworkErrorHandler() {
    }

    public static void showNetworkError(Fragment fragment) {
        // requireContext() throws if the fragment is not attached. With a null listener, the OK
        // button only dismisses the dialog.
        new AlertDialog.Builder(fragment.requireContext(), R.style.AlertDialogTheme)
                .setMessage(R.string.popup_connectionproblem_main_content)
                .setPositiveButton(R.string.btn_label_ok, null)
                .show();
    }
}
