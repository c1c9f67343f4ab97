/*
 * Asks the user to confirm removing a vehicle and can offer two checkboxes: also delete the
 * download, and delete from the account. newInstance packs a message resource and two visibility
 * flags into the arguments, which onViewCreated reads to set the title and hide options. Confirm
 * and cancel both send the choice to the target fragment through onActivityResult with RESULT_OK
 * and two boolean extras, then dismiss the dialog. Without a target fragment nothing is sent and
 * the dialog stays open.
 */
package com.sysalio.driversguide.ui.garage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.fragment.app.DialogFragment;

import com.sysalio.driversguide.util.FeatureFlags;
import com.bmwi.driversguide.china.R;

public class DeleteVehicleDialogFragment extends DialogFragment {

    private AppCompatCheckBox deleteDownloadCheckBox;
    private AppCompatCheckBox deleteAccountCheckBox;

    /**
     * message is a string resource id; onViewCreated passes it to setText(int).
     */
    public static DeleteVehicleDialogFragment newInstance (
            int message,
            boolean showDeleteDownload,
            boolean showDeleteAccount
    ) {
        DeleteVehicleDialogFragment fragment = new DeleteVehicleDialogFragment();

        Bundle arguments = new Bundle();
        arguments.putInt("message", message);
        arguments.putBoolean("show_delete_download_option", showDeleteDownload);
        arguments.putBoolean("show_delete_account_option", showDeleteAccount);
        fragment.setArguments(arguments);

        return fragment;
    }

    private void onCancelClicked() {
        // A cancel still reports RESULT_OK, with both extras false, so the receiver has to read
        // the extras to tell a cancel from a confirm.
        this.finishWithResult(false, false);
    }

    private void onConfirmClicked() {
        // With the download feature disabled, deleteDownload is always reported as true. With it
        // enabled, the checkbox state is reported even when the box is hidden, so a hidden box
        // stays false unless the account box is checked.
        this.finishWithResult(
                !FeatureFlags.isDownloadOptionEnabled() || deleteDownloadCheckBox.isChecked(),
                deleteAccountCheckBox.isChecked()
        );
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        // Android requires window features to be requested before content is added, which is why
        // this happens here and not after inflation.
        this.getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        return View.inflate(requireContext(), R.layout.view_delete_vehicle_dialog, container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        TextView deleteDialogTitle = view.findViewById(R.id.deleteDialogTitle);
        this.deleteDownloadCheckBox = view.findViewById(R.id.deleteDownload);
        this.deleteAccountCheckBox = view.findViewById(R.id.deleteFromAccount);

        // Unchecking the account box also unchecks the download box and re-enables it, so any
        // earlier download choice is lost.
        this.deleteAccountCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // if the checkbox is checked, the download checkbox is checked and disabled
            deleteDownloadCheckBox.setChecked(isChecked);
            deleteDownloadCheckBox.setEnabled(!isChecked);
        });

        deleteDialogTitle.setText(this.getArguments().getInt("message"));

        // Only show delete download option if requested and the feature flag is enabled
        if (!getArguments().getBoolean("show_delete_download_option", false) || !FeatureFlags.isDownloadOptionEnabled()) {
            deleteDownloadCheckBox.setVisibility(View.GONE);
        }

        // Only show delete from account option if enabled
        if (!getArguments().getBoolean("show_delete_account_option", false)) {
            deleteAccountCheckBox.setVisibility(View.GONE);
        }

        view
                .<TextView>findViewById(R.id.deleteDialogOk)
                .setOnClickListener(v -> this.onConfirmClicked());

        view
                .<TextView>findViewById(R.id.deleteDialogCancel)
                .setOnClickListener(v -> this.onCancelClicked());
    }

    private void finishWithResult(boolean deleteDownload, boolean deleteFromAccount) {
        // Nothing is reported in this case, and the dialog is not dismissed either.
        if (this.getTargetFragment() == null) {
            return;
        }

        Intent data = new Intent();
        data.putExtra("delete_download", deleteDownload);
        data.putExtra("delete_from_account", deleteFromAccount);

        // The request code the caller set on the target is passed back unchanged, so the caller
        // can match the result.
        this.getTargetFragment().onActivityResult(this.getTargetRequestCode(), Activity.RESULT_OK, data);
        this.dismiss();
    }
}
