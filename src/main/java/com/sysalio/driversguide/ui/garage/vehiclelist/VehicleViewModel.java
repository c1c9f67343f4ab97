/*
 * Backs one vehicle row in the garage: it derives the labels, images and visibilities that the
 * row's data binding reads, and it checks and downloads that vehicle's manual. Setters inject the
 * vehicle, repository, controller, download registry, metadata loader and subject; most getters
 * query the repository, so these must be set before binding. An update request from the controller
 * fetches metadata, onManualMetadataLoaded decides whether to start the setup service, and
 * observeDownload follows its progress until completion or error, with cancelDownload resetting
 * the state. Progress also goes to a DownloadProgressTracker, whose finished signal ends the
 * download.
 */
package com.sysalio.driversguide.ui.garage.vehiclelist;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.sysalio.driversguide.BR;
import com.sysalio.driversguide.model.api.account.Extension;
import com.sysalio.driversguide.model.api.account.Parameter;
import com.sysalio.driversguide.model.api.account.Vehicle;
import com.sysalio.driversguide.model.data.Brand;
import com.sysalio.driversguide.model.data.Manual;
import com.sysalio.driversguide.model.data.ManualMetadata;
import com.sysalio.driversguide.model.parser.metadata.MetadataException;
import com.sysalio.driversguide.service.DownloadRegistry;
import com.sysalio.driversguide.service.ManualSetupService;
import com.sysalio.driversguide.ui.garage.GarageController;
import com.sysalio.driversguide.backend.api.ManualMetadataLoader;
import com.sysalio.driversguide.store.ManualRepository;
import com.sysalio.driversguide.util.AppUtils;
import com.sysalio.driversguide.util.BrandStringsKt;
import com.bmwi.driversguide.china.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.Subject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import retrofit2.HttpException;

@SuppressLint("CheckResult")
public class VehicleViewModel extends BaseObservable {

    /**
     * Used for strings, drawables, colors, the clipboard, dialogs and starting the setup service.
     */
    private Context context;
    private String vin;
    private Manual manual;
    private DownloadRegistry downloadManager;
    /**
     * Non-null only while a setup download is open for this row; finishDownload and the finally
     * step in loadMetadata both test it.
     */
    private UUID downloadId;
    private String locale;

    private Vehicle vehicle;
    /**
     * When true, onActionClicked toggles favorite membership instead of opening the manual, and
     * the download and status views are hidden.
     */
    private boolean inactive;
    private boolean vinCopied;
    private Disposable downloadSubscription;
    private ManualMetadataLoader metadataLoader;
    private CompositeDisposable disposables = new CompositeDisposable();
    /**
     * True while metadata is being fetched or a setup runs; change it only through setUpdating so
     * the controller hears each change.
     */
    private boolean updating;
    private boolean downloadInProgress;
    /**
     * Shared set supplied by the caller; isFavorite and setFavorite read and change it directly.
     */
    private Set<Vehicle> favoriteVehicles;
    private DownloadProgressTracker progressTracker;
    private boolean navigationDisabled;
    private Subject<Manual> manualSubject;
    private GarageController garageController;
    private ManualRepository repository;

    public VehicleViewModel(Context context) {
        this.context = context;
        locale = AppUtils.getLocale();
        progressTracker = new DownloadProgressTracker();
        // When the tracker reports done, finishDownload runs; it does nothing once downloadId is
        // cleared, so a repeated done signal is harmless.
        progressTracker.observeFinished().subscribe((Boolean done) -> {
            if (done) {
                finishDownload();
            }
        }, error -> timber.log.Timber.e(error, "Error retrieving download status"));
    }

    /**
     * downloadSubscription may be null here. Clearing downloadId makes later finishDownload calls
     * do nothing, and progress falls back to 0.
     */
    private void cancelDownload() {
        if (downloadSubscription != null) {
            downloadSubscription.dispose();
        }
        downloadManager.finishUi(downloadId);
        downloadId = null;
        setUpdating(false);
        updateProgress(0);
    }


    private void observeDownload() {
        // If the registry has no progress stream for this id, nothing is followed and updating
        // stays on, because downloadId is still set.
        if (downloadManager.getProgressObservable(downloadId) == null) {
            return;
        }
        // Handlers run on the main thread because they update bindings and call the controller.
        downloadSubscription = downloadManager.getProgressObservable(downloadId)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(progress -> {
                    updateProgress(progress.intValue());
                    // a progress of 1000 marks a completed setup
                    if (progress.intValue() == 1000) {
                        cancelDownload();
                        garageController.onSetupFinished(true);
                        loadManual();
                        notifyChange();
                    }
                }
                , error -> {
                    // The download state is reset before the controller is told the setup failed.
                    cancelDownload();
                    timber.log.Timber.e(error, "Error setting up manual");
                    garageController.onSetupFailed();
                });
    }

    /**
     * Finalize a finished download: cancel the download subscription and notify the system.
     */
    private void finishDownload() {
        if (downloadId != null) {
            // The success subject is fired before cancelDownload, because looking it up needs the
            // id that cancelDownload clears.
            if (downloadManager.getSuccessSubject(downloadId) != null) {
                downloadManager.getSuccessSubject(downloadId).onNext(true);
            }
            cancelDownload();
            garageController.onSetupFinished(false);
        }
    }

    private void loadMetadata() {
        // Updating turns on when the fetch starts. The finally step runs after the success
        // handler, so if onManualMetadataLoaded has started a setup, downloadId is set and
        // updating stays on until the download ends.
        metadataLoader.fetchMetadata(vin, locale)
                .doOnSubscribe((subscription) -> setUpdating(true))
                .doFinally(() -> {
                    if (downloadId == null) {
                        setUpdating(false);
                    }
                })
                .subscribe(this::onManualMetadataLoaded, this::handleLoadError);
    }

    private void setDownloadInProgress(boolean downloadInProgress) {
        this.downloadInProgress = downloadInProgress;
        notifyPropertyChanged(BR.updateText);
        notifyPropertyChanged(BR.vehicleUpdateButtonVisibility);
    }

    public void reloadManual() {
        if (!navigationDisabled) {
            loadMetadata();
        }
    }

    public void loadManual() {

        // Blocks on the repository; manual stays null when no manual is stored for this vin, which
        // onManualMetadataLoaded treats as an initial setup.
        if (repository.hasManual(vin).blockingGet()) {
            manual = (Manual) repository.getManual(vin).blockingGet();
        } else {
            manual = null;
        }
    }

    void onActionClicked() {
        // In inactive mode a click toggles favorite; otherwise the cached manual is emitted, but
        // only when the repository reports one for this vin.
        if (inactive) {
            setFavorite(!isFavorite());
        } else if (repository.hasManual(vin).blockingGet()) {
            manualSubject.onNext(manual);
        }
    }

    //region binding
    @Bindable
    public String getSubheadline() {
        // Demo vehicles show a fixed caption instead of their vin.
        if (BrandStringsKt.isDemoVin(context, vin)) {
            return context.getString(R.string.settings_car_demo_subheadline);
        }
        return vin;
    }

    @Bindable
    public String getDisplayName() {
        // The name is chosen in order: the stored manual's description, then the value of the
        // first extension parameter, then the brand code.
        if (repository.hasManual(vin).blockingGet()) {
            return manual.getDescriptionText();
        }

        Extension extension = vehicle.getExtension();

        if (extension != null && extension.getParameters() != null && !extension.getParameters().isEmpty()) {
            // The parameters are copied into a list so the first can be taken by index; the order
            // of the extension's collection decides which one that is.
            List<Parameter> listParams = new ArrayList<>(extension.getParameters());
            String modelName = listParams.get(0).getValue();
            // Non-breaking spaces become ordinary spaces, so the name can wrap like normal text.
            if (modelName != null && modelName.contains("\u00A0")) {
                modelName = modelName.replace("\u00A0", " ");
            }
            return modelName;
        }

        return vehicle.getBrand();
    }

    @Bindable
    public RequestCreator getVehicleImage() {
        // Without a stored manual, a gray placeholder image is loaded instead.
        if (repository.hasManual(vin).blockingGet()) {
            return manual.loadCarImage(context);
        }
        return Picasso.get().load(R.drawable.placeholder_gray);
    }

    @Bindable
    public Drawable getBrandLogo() {
        // The vehicle's brand code wins; the manual's brand is used only when the code maps to no
        // brand, and with neither there is no logo.
        Brand brand = Brand.fromCode(vehicle.getBrand());

        if (brand == null) {
            // complete fallback if we have no brand information at all
            if (manual != null && manual.getBrand() != null) {
                brand = manual.getBrand();
            } else {
                return null;
            }
        }

        return androidx.core.content.ContextCompat.getDrawable(context, Brand.getLogoIcon(brand));
    }

    @Bindable
    public int getDownloadButtonVisibility() {
        // Hidden in inactive mode and while a metadata fetch, setup or controller-started download
        // is running.
        return inactive || updating || downloadInProgress ? View.GONE : View.VISIBLE;
    }

    @Bindable
    public int getDemoNoticeVisibility() {
        return inactive ? View.VISIBLE : View.GONE;
    }

    @Bindable
    public int getRealVehicleVisibility() {
        // Shown only for non-demo vehicles outside inactive mode.
        return !BrandStringsKt.isDemoVin(context, vin) && !inactive ? View.VISIBLE : View.GONE;
    }

    @Bindable
    public int getUpdatingVisibility() {
        return inactive || !updating ? View.GONE : View.VISIBLE;
    }

    @Bindable
    public int getGoneVisibility() {
        return View.GONE;
    }

    @Bindable
    public int getActiveVisibility() {
        return inactive ? View.GONE : View.VISIBLE;
    }

    @Bindable
    public boolean isFavorite() {
        // Membership depends on how Vehicle defines equality.
        return favoriteVehicles.contains(vehicle);
    }

    @Bindable
    public Drawable getCopyIcon() {
        // This getter and the two after it switch together on vinCopied, which copyVin holds true
        // for two seconds after a copy.
        int drawable = vinCopied ? R.drawable.ic_accessory_checkmark : R.drawable.ic_copy;
        return androidx.core.content.ContextCompat.getDrawable(context, drawable);
    }

    @Bindable
    public String getCopyVinLabel() {
        return context.getString(vinCopied ? R.string.copy_vin_button_copied : R.string.copy_vin_button);
    }

    @Bindable
    public int getCopyButtonColor() {
        int color = vinCopied ? R.color.disabled_gray : R.color.color_flat_button_text;
        return androidx.core.content.ContextCompat.getColor(context, color);
    }

    @Bindable
    public String getTbidText() {
        // Empty when no manual is stored, so the zero-height row line has nothing to show.
        String text = "";

        if (repository.hasManual(vin).blockingGet()) {
            text = "tbid:  " + manual.getTbid();
        }

        return text;
    }

    @Bindable
    public String getIntegrationLevelText() {
        String text = "";

        if (repository.hasManual(vin).blockingGet()) {
            text = "integrationLevel:  " + manual.getIntegrationLevel();
        }

        return text;
    }

    @Bindable
    public String getStatusText() {
        // Checked in order: a controller-started download with no fetch running, then a fetch or
        // setup, then whether a manual exists, which picks the download or the update wording.
        String statusText;
        if (downloadInProgress && !updating) {
            statusText = context.getString(R.string.settings_car_specific_download_progress);
        } else if (updating) {
            statusText = context.getString(R.string.updating_manual);
        } else if (!repository.hasManual(vin).blockingGet()) {
            statusText = context.getString(R.string.download_manual);
        } else {
            statusText = context.getString(R.string.settings_car_specific_btn_update);
        }
        return statusText;
    }

    @Bindable
    public int getNavTextColor() {
        int color = navigationDisabled ? R.color.disabled_gray : R.color.color_flat_button_text;
        return androidx.core.content.ContextCompat.getColor(context, color);
    }
    //endregion

    public String getVin() {
        return vin;
    }

    public DownloadProgressTracker getProgressTracker() {
        return progressTracker;
    }

    /**
     * The manual is reloaded before notifyChange so every bound getter sees it; setVehicle changes
     * vin without reloading the manual.
     */
    public void setVin(String vin) {
        this.vin = vin;
        loadManual();
        notifyChange();
    }

    public void setUpdating(boolean updating) {
        // Same-value calls return early, so the controller hears only real changes.
        if (updating == this.updating) {
            return;
        }

        this.updating = updating;
        garageController.onUpdatingChanged(updating);
        notifyPropertyChanged(BR.vehicleUpdateButtonVisibility);
        notifyPropertyChanged(BR.vehicleDownloadProgressVisibility);
        notifyPropertyChanged(BR.updateText);
    }

    public void setRepository(ManualRepository repository) {
        this.repository = repository;
    }

    public void setInactive(boolean inactive) {
        this.inactive = inactive;
        notifyPropertyChanged(BR.vehicleDeleteCheckBoxVisibility);
        notifyPropertyChanged(BR.vehicleUpdateTextVisibility);
    }

    public void setFavorite(boolean favorite) {
        // The shared set is changed in place, so any other row holding the same set sees the
        // change.
        if (favorite) {
            favoriteVehicles.add(vehicle);
        } else {
            favoriteVehicles.remove(vehicle);
        }
        notifyPropertyChanged(BR.vehicleSelectedForDeletion);
    }

    private void setNavigationDisabled(boolean navigationDisabled) {
        if (navigationDisabled == this.navigationDisabled) {
            return;
        }
        this.navigationDisabled = navigationDisabled;
        notifyPropertyChanged(BR.updateItemColor);
    }

    public void setVehicle(Vehicle vehicle) {
        this.vehicle = vehicle;
        vin = vehicle.getVin();
        notifyChange();
    }

    public void setFavoriteVehicles(Set<Vehicle> favoriteVehicles) {
        this.favoriteVehicles = favoriteVehicles;
        notifyPropertyChanged(BR.vehicleSelectedForDeletion);
    }

    public void setGarageController(GarageController garageController) {
        this.garageController = garageController;
        // Each update request marks a download in progress, but only requests whose list contains
        // this vin start a metadata fetch.
        garageController.getUpdateRequests().subscribe((List<String> vins) -> {
            if (vins.contains(vin)) {
                loadMetadata();
            }
            setDownloadInProgress(true);
        }, error -> timber.log.Timber.e(error, "Failed updating manual."));

        // A stop event clears the in-progress flag and ends any open download, which reports
        // onSetupFinished(false).
        garageController.getStopUpdateEvents().subscribe(value -> {
            setDownloadInProgress(false);
            finishDownload();
        }, error -> timber.log.Timber.e(error, "Failed to stop manual update."));

        garageController.getNavigationGrayOut().subscribe((Boolean disabled) ->
                setNavigationDisabled(disabled), error -> timber.log.Timber.e(error, "Failed to change navigation gray out."));

        // Completion of the video migration only clears the in-progress flag.
        garageController.getVideoMigrationCompleted().subscribe(video -> setDownloadInProgress(false), error -> timber.log.Timber.e(error, "Failed to set video migration completed."));
    }

    public void setDownloadManager(DownloadRegistry downloadManager) {
        this.downloadManager = downloadManager;
    }

    public void setMetadataLoader(ManualMetadataLoader metadataLoader) {
        this.metadataLoader = metadataLoader;
    }

    public void copyVin() {
        ClipboardManager clipboard =
                (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText(vehicle.getName(), vin);
        // The clip is written on every call and labeled with the vehicle name.
        clipboard.setPrimaryClip(clip);

        // While the copied state is showing, further clicks copy again but do not restart the
        // two-second timer.
        if (vinCopied) {
            return;
        }

        // Use an RxJava chain to revert the copy button state after 2 seconds
        disposables.add(Observable.fromCallable((Callable<Boolean>) () -> {
            vinCopied = true;
            notifyPropertyChanged(BR.copyVinTextColor);
            notifyPropertyChanged(BR.copyVinTextString);
            notifyPropertyChanged(BR.copyVinDrawable);
            return true;
        }).flatMap((Boolean locked) -> Observable.timer(2, TimeUnit.SECONDS))
                .flatMap((Long tick) -> {
                    vinCopied = false;
                    notifyPropertyChanged(BR.copyVinTextColor);
                    notifyPropertyChanged(BR.copyVinTextString);
                    notifyPropertyChanged(BR.copyVinDrawable);
                    return Observable.just(1);
                })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(result -> {
                }, (Consumer<Throwable>) timber.log.Timber::e));
    }

    public void onPrimaryClick() {
        // Clicks are ignored while the controller has navigation grayed out.
        if (!navigationDisabled) {
            onActionClicked();
        }
    }

    public void setManualSubject(Subject<Manual> manualSelectedSubject) {
        this.manualSubject = manualSelectedSubject;
    }

    private void updateProgress(int modifiedProgress) {
        progressTracker.setProgress(modifiedProgress);
    }

    private void handleLoadError(final Throwable throwable) {
        // Unknown-host and null-pointer failures show a local connection dialog and are not
        // reported to the controller; every other failure is mapped to a MetadataException and
        // passed to the controller.
        if (throwable instanceof java.net.UnknownHostException || throwable instanceof NullPointerException) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AlertDialogTheme);
            builder.setMessage(R.string.popup_connectionproblem_main_content);
            builder.setPositiveButton(R.string.btn_label_ok, (dialog, which) -> dialog.dismiss());
            builder.show();
        } else {
            MetadataException err;

            // HTTP and IO failures count as a download error when a network is available and as a
            // connection error otherwise, so an IO failure while offline yields
            // ERROR_INTERNET_CONNECTION.
            if (throwable instanceof HttpException || throwable instanceof IOException) {
                timber.log.Timber.e(throwable, "Failed to download metadata, server/network error");
                if (AppUtils.isNetworkAvailable(context)) {
                    err = new MetadataException(MetadataException.ErrorCode.ERROR_DOWNLOAD);
                } else {
                    err = new MetadataException(MetadataException.ErrorCode.ERROR_INTERNET_CONNECTION);
                }
            } else if (!(throwable instanceof MetadataException)) {
                timber.log.Timber.e(throwable, "Failed to download metadata, unknown error");
                err = new MetadataException(MetadataException.ErrorCode.ERROR_UNKNOWN);
            } else {
                err = (MetadataException)throwable;
                timber.log.Timber.e(throwable, "Metadata parsing failed with error: %s", err.getErrorCode());
            }

            this.garageController.onMetadataError(err);
        }
    }

    private void onManualMetadataLoaded(final ManualMetadata metadata) {
        timber.log.Timber.d("Manual metadata successful: %s", metadata);

        String metaIntegrationLevel = metadata.getIntegrationLevel();

        // Levels are compared as strings. With no stored level, any non-empty fetched level counts
        // as a change; otherwise the fetched one must sort after the stored one, so "b" over a
        // stored "a" triggers a setup while "a" over "b", or equal levels, do not.
        String manualIntegrationLevel = manual != null ? manual.getIntegrationLevel() : "";
        boolean integrationLevelChanged = manualIntegrationLevel.isEmpty() ? !metaIntegrationLevel.isEmpty() : metaIntegrationLevel.compareTo(manualIntegrationLevel) > 0;

        boolean isInitialSetup = manual == null;
        // A changed title means the fetched title differs from the stored manual's tbid.
        boolean titleChanged =
                manual != null && !metadata.getTitle().equals(manual.getTbid());
        // Any of the three reasons starts a new setup: a registry id is created, the setup service
        // is started with it and its progress is followed. Otherwise the controller is told the
        // manual is up to date.
        if (isInitialSetup || titleChanged || integrationLevelChanged) {
            downloadId = downloadManager.createDownload();
            Intent intent =
                    ManualSetupService.createIntent(context, downloadId, vin, metadata);
            context.startService(intent);
            observeDownload();
        } else {
            garageController.onManualUpToDate();
        }
    }
}
