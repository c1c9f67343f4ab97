/*
 * Drives the setup of one vehicle's manual around a single DownloadRegistry id. The id is created
 * when the service starts and saved in the instance state, so a recreated screen follows the same
 * download instead of starting another. Progress is observed on the main thread; it fills the
 * binding and, once done, releases the id, updates the account and opens Home. A failed setup
 * releases the id too and leaves through a dialog.
 */
package com.sysalio.driversguide.ui.manualsetup;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.sysalio.driversguide.DriversGuideApplication;
import com.sysalio.driversguide.account.AccountRepository;
import com.sysalio.driversguide.account.AccountStore;
import com.sysalio.driversguide.databinding.FragmentManualSetupBinding;
import com.sysalio.driversguide.model.data.ManualMetadata;
import com.sysalio.driversguide.service.DownloadRegistry;
import com.sysalio.driversguide.service.ManualSetupService;
import com.sysalio.driversguide.store.ManualRepository;
import com.sysalio.driversguide.ui.home.HomeActivity;
import com.bmwi.driversguide.china.R;

import java.util.UUID;

import javax.inject.Inject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * Sets up the manual of a VIN: starts ManualSetupService with the VIN and its metadata, shows the
 * service's progress (0 to 1000) from the DownloadRegistry and opens Home once the manual is
 * stored, after adding it to the account of a logged-in user. Without a VIN there is nothing to
 * set up and Home opens at once.
 */
public class ManualSetupActivity extends AppCompatActivity {

    private static final String EXTRA_VIN = "vin";
    private static final String EXTRA_METADATA = "metadata";
    private static final String STATE_DOWNLOAD_ID = "download_id";
    /**
     * Progress at or above this value counts as done in onProgress.
     */
    private static final int PROGRESS_DONE = 1000;

    @Inject
    public DownloadRegistry downloadRegistry;

    @Inject
    public AccountStore accountStore;

    @Inject
    public AccountRepository accountRepository;

    @Inject
    public ManualRepository manualRepository;

    private FragmentManualSetupBinding binding;
    private UUID downloadId;
    private Disposable progressSubscription;

    public static Intent createIntent(Context context, String vin, ManualMetadata metadata) {
        // newIntent alone carries no VIN, and that sends onCreate straight to Home.
        Intent intent = newIntent(context);
        intent.putExtra(EXTRA_VIN, vin);
        intent.putExtra(EXTRA_METADATA, metadata);
        return intent;
    }

    public static Intent newIntent(Context context) {
        return new Intent(context, ManualSetupActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DriversGuideApplication.getComponent(this).inject(this);
        binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.fragment_manual_setup, null, false);
        setContentView(binding.getRoot());

        String vin = getIntent().getStringExtra(EXTRA_VIN);
        // For example, an intent from newIntent ends up here.
        if (vin == null) {
            openHome();
            return;
        }
        // After recreation, the saved id of the running setup is restored.
        if (savedInstanceState != null) {
            downloadId = (UUID) savedInstanceState.getSerializable(STATE_DOWNLOAD_ID);
        }
        // Only a start without a saved id creates a download and starts the service; a restored id
        // skips both, so the service is not started again.
        if (downloadId == null) {
            downloadId = downloadRegistry.createDownload();
            ManualMetadata metadata = (ManualMetadata) getIntent().getSerializableExtra(EXTRA_METADATA);
            startService(ManualSetupService.createIntent(this, downloadId, vin, metadata));
        }
        // Progress is delivered on the main thread because onProgress writes to the binding and
        // may start Home.
        progressSubscription = downloadRegistry.getProgressObservable(downloadId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onProgress, this::onSetupFailed);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable(STATE_DOWNLOAD_ID, downloadId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when onCreate took the no-VIN path.
        if (progressSubscription != null) {
            progressSubscription.dispose();
        }
    }

    private void onProgress(int progress) {
        binding.setProgress(progress);
        // For example, 999 only updates the bar, while 1000 finishes the setup.
        if (progress >= PROGRESS_DONE) {
            downloadRegistry.finishUi(downloadId);
            // A logged-in user's vehicle is saved to the account, which the garage lists.
            if (accountStore.isLoggedIn()) {
                // The VIN is read again from the intent, and the manual is fetched from the
                // repository with blockingGet on this thread.
                accountRepository.addManual(manualRepository
                        .getManual(getIntent().getStringExtra(EXTRA_VIN)).blockingGet());
            }
            openHome();
        }
    }

    private void onSetupFailed(Throwable throwable) {
        timber.log.Timber.e(throwable, "Manual setup failed");
        // The registry id is released on failure just as on success.
        downloadRegistry.finishUi(downloadId);
        // The dialog is not cancelable, so OK is the only way out, and it finishes this screen
        // without opening Home.
        new AlertDialog.Builder(this, R.style.AlertDialogTheme)
                .setMessage(R.string.popup_car_specific_download_fail)
                .setCancelable(false)
                .setPositiveButton(R.string.btn_label_ok, (dialog, which) -> finish())
                .show();
    }

    private void openHome() {
        // finish removes this screen, so back does not return to it.
        startActivity(HomeActivity.newIntent(this));
        finish();
    }
}
