/*
 * Drives the manual download screen through data binding. It keeps the download button state,
 * hides the demo section once every demo manual is stored, and runs the flow from a VIN to manual
 * setup. A click may pass through a consent dialog, then a repository check for an existing
 * manual, then the metadata load under a progress dialog. The flow ends in ManualSetupActivity, a
 * language or not-found dialog, or an error handed to the VIN view model. The constructor wires
 * the VIN validity stream and any VIN held in VinStore before the first bind.
 */
package com.sysalio.driversguide.ui.newownersmanual;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.sysalio.driversguide.BR;
import com.sysalio.driversguide.AppBuildConfig;
import com.sysalio.driversguide.Navigator;
import com.sysalio.driversguide.analytics.AnalyticsActions;
import com.sysalio.driversguide.backend.SessionStub;
import com.sysalio.driversguide.backend.api.ManualMetadataLoader;
import com.sysalio.driversguide.store.ManualRepository;
import com.sysalio.driversguide.model.data.Brand;
import com.sysalio.driversguide.model.data.ManualMetadata;
import com.sysalio.driversguide.model.parser.metadata.MetadataException;
import com.sysalio.driversguide.ui.home.imprint.ImprintFragment;
import com.sysalio.driversguide.ui.manualsetup.ManualSetupActivity;
import com.sysalio.driversguide.ui.newownersmanual.vin.VinStore;
import com.sysalio.driversguide.ui.newownersmanual.vin.VinViewModel;
import com.sysalio.driversguide.ui.shared.ErrorDialogFragment;
import com.sysalio.driversguide.util.AppUtils;
import com.sysalio.driversguide.util.BrandStringsKt;
import com.sysalio.driversguide.util.FeatureFlags;
import com.bmwi.driversguide.china.R;

import io.reactivex.Observable;

import java.io.IOException;
import java.net.UnknownHostException;
import java.util.List;
import java.util.concurrent.Callable;

import retrofit2.HttpException;

/**
 * View model of the screen for downloading a new owner's manual.
 */
public class OwnersManualViewModel extends BaseObservable {

    private Context context;
    /**
     * Set once from the constructor's demo argument; bannerVisibility depends on it.
     */
    private ObservableBoolean demoFlag = new ObservableBoolean();

    private VinViewModel presenter;

    /**
     * Queried with hasManual for user VINs before a download, and for demo VINs to decide what the
     * demo section shows.
     */
    private ManualRepository vinRepository;

    /**
     * Loads metadata for any VIN and language, demo or not; used only by downloadMetadata.
     */
    private ManualMetadataLoader demoRepository;

    /**
     * Parent activity.
     */
    private Navigator activity;

    /**
     * Fragment manager for loading dialogs.
     */
    private FragmentManager fragmentManager;

    /**
     * The manual language.
     */
    private String language;

    /**
     * Fixed at construction; it selects the splash or regular padding dimensions.
     */
    private boolean isDemo;

    private AnalyticsActions tracker;

    @Bindable
    public ObservableInt bannerVisibility = new ObservableInt(demoFlag) {
        @Override
        public int get() {
            return demoFlag.get() ? View.VISIBLE : View.GONE;
        }
    };
    /**
     * True once every demo VIN has a stored manual; getContentVisibility turns it into GONE.
     */
    private boolean contentHidden;
    private boolean downloadEnabled;
    /**
     * Optional session that is closed when a metadata load starts. It stays null until setListener
     * is called, and the close is skipped while it is null.
     */
    private SessionStub listener;

    public OwnersManualViewModel(Context context, FragmentManager fragmentManager, VinViewModel presenter,
            ManualMetadataLoader demoRepository, ManualRepository vinRepository, String language, boolean demo,
            AnalyticsActions tracker, Navigator activity) {
        this.context = context;
        this.fragmentManager = fragmentManager;
        this.presenter = presenter;
        this.demoRepository = demoRepository;
        this.vinRepository = vinRepository;
        this.language = language;
        this.isDemo = demo;
        this.tracker = tracker;
        this.activity = activity;

        demoFlag.set(demo);

        // Every validity change from the VIN view model enables or disables the button. An error
        // in the stream is only logged, and it ends the subscription.
        this.presenter.getVinValidSubject().subscribe(this::setDownloadEnabled, throwable -> {
            timber.log.Timber.e(throwable, "Error setting download button visibility");
        });
        // Take over a VIN stored earlier, if there is one
        if (VinStore.getInstance().hasVin()) {
            this.presenter.setVin(VinStore.getInstance().getVin());
            setDownloadEnabled(true);
            VinStore.getInstance().clearVin();
        }

        if (AppBuildConfig.brand != Brand.BMW && AppBuildConfig.brand != Brand.BMWi) {
            Brand brand = AppBuildConfig.brand;
            Brand mBrand = Brand.BMWM;
        }

        // Resource ids of the demo VIN strings, resolved with context.getString below.
        List<Integer> demoVins = BrandStringsKt.getDemoVinIds();

        // Hide the demo content once all demo manuals are stored
        Observable.fromCallable((Callable<Boolean>) () -> {
            Boolean vinInDb = null;
            for (int demoVin : demoVins) {
                if (vinInDb == null) {
                    vinInDb = vinRepository.hasManual(context.getString(demoVin)).blockingGet();
                } else {
                    vinInDb = vinRepository.hasManual(context.getString(demoVin)).blockingGet() && vinInDb;
                }
            }
            return vinInDb;
        }).subscribe(this::setContentHidden, throwable -> {
            timber.log.Timber.e(throwable, "Error setting \"download demo manual\" visibility");
        });

    }

    /**
     * Disabling also clears any VIN error through setError(null). The change is raised under the
     * binding id vinFullyPopulated, so views bound to that id re-read the state.
     */
    public void setDownloadEnabled(boolean enabled) {
        if (!enabled) {
            presenter.setError(null);
        }
        downloadEnabled = enabled;
        notifyPropertyChanged(BR.vinFullyPopulated);
    }

    public void setContentHidden(boolean hidden) {
        this.contentHidden = hidden;
        // Raises BR.demoManualVisibility so bound views refresh after the flag changes.
        notifyPropertyChanged(BR.demoManualVisibility);
    }

    public void setListener(SessionStub session) {
        this.listener = session;
    }

    @Bindable
    public VinViewModel getVinViewModel() {
        return presenter;
    }

    @Bindable
    public int getContentVisibility() {
        return contentHidden ? View.GONE : View.VISIBLE;
    }

    public boolean isDemo() {
        return isDemo;
    }

    /**
     * Each demo handler resolves its brand's demo VIN string and tracks a demo download. It then
     * goes straight to checkAndDownload, skipping the consent dialog.
     */
    public void onBmwDemoClicked() {
        String demoVin = context.getString(BrandStringsKt.getDemoVinId(Brand.BMW));
        tracker.trackDemoManualDownload();
        checkAndDownload(demoVin);
    }

    public void onBmwiDemoClicked() {
        String demoVin = context.getString(BrandStringsKt.getDemoVinId(Brand.BMWi));
        tracker.trackDemoManualDownload();
        checkAndDownload(demoVin);
    }

    public void onBmwmDemoClicked() {
        String demoVin = context.getString(BrandStringsKt.getDemoVinId(Brand.BMWM));
        tracker.trackDemoManualDownload();
        checkAndDownload(demoVin);
    }

    public String getBmwDemoLabel() {
        return context.getString(R.string.demo_vin_label_bmw);
    }

    /**
     * Blocks on a repository lookup at every call, and hides the button once that demo manual is
     * stored.
     */
    public int getBmwDemoVisibility() {
        String vin = context.getString(BrandStringsKt.getDemoVinId(Brand.BMW));
        boolean downloaded = vinRepository.hasManual(vin).blockingGet();
        return downloaded ? View.GONE : View.VISIBLE;
    }

    public String getBmwiDemoLabel() {
        return context.getString(R.string.demo_vin_label_bmwi);
    }

    public int getBmwiDemoVisibility() {
        String vin = context.getString(BrandStringsKt.getDemoVinId(Brand.BMWi));
        boolean downloaded = vinRepository.hasManual(vin).blockingGet();
        return downloaded ? View.GONE : View.VISIBLE;
    }

    public String getBmwmDemoLabel() {
        return context.getString(R.string.demo_vin_label_bmwm);
    }

    public int getBmwmDemoVisibility() {
        String vin = context.getString(BrandStringsKt.getDemoVinId(Brand.BMWM));
        boolean downloaded = vinRepository.hasManual(vin).blockingGet();
        return downloaded ? View.GONE : View.VISIBLE;
    }


    @Bindable
    public int getPaddingBottom() {
        // isDemo never changes after construction, so each instance always returns the same
        // dimension.
        return context.getResources().getDimensionPixelSize(
                isDemo ? R.dimen.activity_splash_padding_bottom
                        : R.dimen.activity_new_manual_padding_bottom);
    }

    @Bindable
    public int getPaddingTop() {
        return context.getResources().getDimensionPixelSize(
                isDemo ? R.dimen.activity_splash_padding_top
                        : R.dimen.activity_new_manual_padding_top);
    }

    @Bindable
    public boolean isDownloadEnabled() {
        return downloadEnabled;
    }

    /**
     * Navigation goes through the Navigator given to the constructor.
     */
    public void onImprintClicked() {
        ImprintFragment imprintView = ImprintFragment.newInstance();
        activity.navigateTo(imprintView);
    }

    private void confirmAndDownload() {
        // With the flag on, the download runs only after the user taps agree in a dialog whose
        // text carries the brand title; disagree just dismisses it. The VIN is read when agree is
        // tapped, not when the dialog opens.
        if (FeatureFlags.isVinAccountSaveEnabled()) {
            String agreeText = BrandStringsKt.getStringWithBrandTitle(context, R.string.save_vin_account_message);
            AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AlertDialogTheme);
            builder.setMessage(agreeText);
            builder.setPositiveButton(R.string.agree, (dialog, which) -> checkAndDownload(presenter.getVin()));
            builder.setNegativeButton(R.string.disagree, (dialog, which) -> dialog.dismiss());
            builder.create().show();
        } else {
            checkAndDownload(presenter.getVin());
        }
    }

    public void onDownloadClicked() {
        confirmAndDownload();
    }

    private void checkAndDownload(String vin) {
        // A VIN that already has a stored manual shows an error dialog tagged
        // vin_already_downloaded, and nothing is loaded. Lookup errors are only logged.
        vinRepository.hasManual(vin).subscribe(downloaded -> {
            if (downloaded) {
                ErrorDialogFragment dialog = ErrorDialogFragment
                        .newInstance(R.string.popup_VIN_already_existing, false);
                dialog.show(fragmentManager, "vin_already_downloaded");
            } else {
                downloadMetadata(vin);
            }
        }, error -> {
            timber.log.Timber.e(error, "Error downloading manual");
        });
    }

    /**
     * Starts the download of the manual metadata and shows a progress dialog
     * while it runs.
     */
    @SuppressLint("CheckResult")
    private void downloadMetadata(final String vin) {

        // Tracked before the load starts, so failed attempts are counted as well.
        tracker.trackMetadataDownload();

        // doOnSubscribe closes any session and shows the progress dialog when the load starts.
        // doFinally finds the dialog again by the same tag and dismisses it after success, error
        // or disposal. The instanceof check also covers the case where no fragment has that tag,
        // and dismissAllowingStateLoss still works after the state has been saved.
        demoRepository.loadMetadata(vin, language).doOnSubscribe(disposable -> {
            if (listener != null) {
                listener.close();
            }
            ProgressDialogFragment loadingProgress = ProgressDialogFragment.newInstance();
            loadingProgress.show(fragmentManager, "metadata_download_progress");
        }).doFinally(() -> {
            Fragment loadingProgress = fragmentManager.findFragmentByTag("metadata_download_progress");
            if (loadingProgress instanceof ProgressDialogFragment) {
                ((ProgressDialogFragment)loadingProgress).dismissAllowingStateLoss();
            }
        }).subscribe(metadata -> {
            onMetadataLoaded(vin, metadata);
        }, throwable -> {
            handleDownloadError(throwable);
        });
    }

    /**
     * Shows a popup telling the user something went wrong. Shows message
     * depending on the type of error.
     * 
     * @param throwable
     *            The error
     */
    private void handleDownloadError(Throwable throwable) {
        MetadataException ex;
        // An unknown host and a NullPointerException are both reported as a missing internet
        // connection.
        if (throwable instanceof UnknownHostException || throwable instanceof NullPointerException) {
            ex = new MetadataException(MetadataException.ErrorCode.ERROR_INTERNET_CONNECTION);
        } else if (throwable instanceof HttpException || throwable instanceof IOException) {
            // IOException could be a timeout. HttpException a server error.

            timber.log.Timber.e(throwable, "Failed to download metadata, server/network error");
            // For HTTP and other I/O failures, the current network state decides the code. A
            // timeout while online gives ERROR_DOWNLOAD, and the same failure offline gives
            // ERROR_INTERNET_CONNECTION.
            ex = AppUtils.isNetworkAvailable(context) ? new MetadataException(
                    MetadataException.ErrorCode.ERROR_DOWNLOAD)
                    : new MetadataException(MetadataException.ErrorCode.ERROR_INTERNET_CONNECTION);
        } else if (!(throwable instanceof MetadataException)) {
            // All other errors.
            timber.log.Timber.e(throwable, "Failed to download metadata, unknown error");
            ex = new MetadataException(MetadataException.ErrorCode.ERROR_UNKNOWN);
        } else {
            // A MetadataException from the loader is passed on unchanged, and only the
            // wrong-format and not-found codes are tracked.
            ex = (MetadataException)throwable;

            MetadataException.ErrorCode errorCode = ex.getErrorCode();
            switch (errorCode) {
                case ERROR_WRONG_VIN_FORMAT:
                    tracker.trackWrongVinFormat();
                    break;
                case ERROR_VEHICLE_NOT_FOUND:
                    tracker.trackVehicleNotFound();
                    break;
                default:
                    break;
            }

            timber.log.Timber.e(throwable, "Metadata parsing failed with error: %s", errorCode);
        }
        // Every branch assigns ex, so the VIN view model always receives a non-null error here.
        presenter.setError(ex);
    }


    private void startManualSetup(String vin, ManualMetadata metadata) {

        // trackManualSetup fires for every VIN, while the metadata itself is tracked only for VINs
        // that are not demo VINs.
        Intent setupIntent = ManualSetupActivity.createIntent(context, vin, metadata);
        context.startActivity(setupIntent);
        tracker.trackManualSetup();
        if (!BrandStringsKt.isDemoVin(context, vin)) {
            tracker.trackManualMetadata(metadata);
        }
    }

    /**
     * Called if a manual metadata was downloaded and parsed successfully.
     * Asks the user to confirm an English manual or tells that no manual was
     * found; otherwise starts the manual setup.
     */
    private void onMetadataLoaded(final String vin, final ManualMetadata metadata) {
        String message;
        timber.log.Timber.d("Manual metadata successful: %s", metadata);
        // If the manual is not available in the device language, offer English.
        if (metadata.getLocalizationMatch() == ManualMetadata.LocalizationMatch.DEVICE_EN) {
            // Setup starts only if the user taps OK; cancel just closes the dialog.
            AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AlertDialogTheme);
            builder.setMessage(R.string.popup_nomanualfound_language);
            builder.setCancelable(true);
            builder.setPositiveButton(R.string.btn_label_ok, (dialog, which) -> startManualSetup(vin, metadata));
            builder.setNegativeButton(R.string.btn_label_cancel, null);
            builder.create().show();
        } else if (metadata.getLocalizationMatch() == ManualMetadata.LocalizationMatch.NONE) {
                // With no matching localization the user is told no manual was found, and setup
                // does not start.
                message = BrandStringsKt
                        .getStringWithAppNames(context, R.string.popup_nomanualfound_main_content);

                AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AlertDialogTheme);
                builder.setMessage(message);
                builder.setCancelable(true);
                builder.setPositiveButton(R.string.btn_label_ok, (dialog, which) -> dialog.dismiss());
            builder.create().show();
        } else {
            // Every other localization match goes straight to setup.
            startManualSetup(vin, metadata);
        }
    }



}
