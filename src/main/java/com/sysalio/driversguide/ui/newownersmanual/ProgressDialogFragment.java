/*
 * Shows a progress dialog from a layout while manual metadata loads; OwnersManualViewModel shows
 * it and later finds it again by its fragment tag.
 */
package com.sysalio.driversguide.ui.newownersmanual;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.bmwi.driversguide.china.R;

public class ProgressDialogFragment extends DialogFragment {

    public static ProgressDialogFragment newInstance() {
        ProgressDialogFragment fragment = new ProgressDialogFragment();
        return fragment;
    }
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.AlertDialogTheme);
        builder.setView(R.layout.view_progress_dialog);
        // Set on the fragment so back presses and outside taps cannot dismiss it; only code closes
        // it.
        setCancelable(false);
        return builder.create();
    }

}
