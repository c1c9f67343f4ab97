package com.sysalio.driversguide.ui.shared;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.b_2;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.c_2;

import com.bmwi.driversguide.china.R;

/**
 * Only OK reports, passing -1 and a null Intent, so receivers must not read extras. Cancel sends
 * nothing.
 */
public class ConfirmDialogFragment extends c_2 {

    public static ConfirmDialogFragment newInstance() {
        return new ConfirmDialogFragment();
    }

    private void sendConfirm() {
        Fragment target = z();
        if (target != null) {
            target.a(A(), -1, null);
        }
    }

    @Override
    public Dialog n(Bundle savedInstanceState) {
        final b_2.a builder =
            new b_2.a(k(), R.style.AlertDialogTheme);
        builder.a(R.string.popup_car_specific_animations_download);
        builder.c(R.string.btn_label_ok, (dialog, which) -> {
            sendConfirm();
        });
        builder.a(R.string.btn_label_cancel, null);
        return builder.a();
    }
}
