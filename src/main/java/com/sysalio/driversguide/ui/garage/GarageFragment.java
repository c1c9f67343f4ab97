/*
 * Shows the user's garage as a list of vehicles, lets the user pick a manual, and offers an edit
 * mode for deleting downloads or removing vehicles from the account. It can also start a video
 * migration when VINs are handed in. onCreate requests injection, subscribes to GarageController
 * event streams and to privacy policy updates, and reads the arguments. createContentView builds a
 * GarageViewModel and fills it with VINs from the customer's account or from the stored manuals,
 * plus downloaded demo VINs. It also subscribes to account delete results. The view model's edit
 * mode stream drives the toolbar's menu items, colours and up indicator. The delete dialog reports
 * back through onActivityResult with request code 0. Navigation goes through a Navigator, which
 * comes from the factories or from the host activity.
 */
package com.sysalio.driversguide.ui.garage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import androidx.core.content.ContextCompat;

import com.sysalio.driversguide.AppBuildConfig;
import com.sysalio.driversguide.DriversGuideApplication;
import com.sysalio.driversguide.NetworkErrorHandler;
import com.sysalio.driversguide.model.api.account.Customer;
import com.sysalio.driversguide.model.api.account.VehiclesList;
import com.sysalio.driversguide.model.api.policies.PrivacyPolicy;
import com.sysalio.driversguide.model.data.Brand;
import com.sysalio.driversguide.model.data.Manual;
import com.sysalio.driversguide.model.parser.metadata.MetadataException;
import com.sysalio.driversguide.Navigator;
import com.sysalio.driversguide.BaseToolbarFragment;
import com.sysalio.driversguide.service.SyncService;
import com.sysalio.driversguide.service.DownloadRegistry;
import com.sysalio.driversguide.account.AccountRepository;
import com.sysalio.driversguide.account.PrivacyPolicyManager;
import com.sysalio.driversguide.databinding.FragmentGarageBinding;
import com.sysalio.driversguide.ui.home.HomeActivity;
import com.sysalio.driversguide.ui.newownersmanual.OwnersManualFragment;
import com.sysalio.driversguide.ui.videomigration.VideoMigrationActivity;
import com.sysalio.driversguide.util.FeatureFlags;
import com.sysalio.driversguide.util.ManualFilters;
import com.sysalio.driversguide.util.BrandStringsKt;
import com.sysalio.driversguide.util.AppUtils;
import com.sysalio.driversguide.backend.api.ManualMetadataLoader;
import com.sysalio.driversguide.backend.ManualTbidCollector;
import com.sysalio.driversguide.store.ManualRepository;
import com.sysalio.driversguide.store.BookmarkRepository;
import com.sysalio.driversguide.store.CustomerStore;
import com.sysalio.driversguide.ui.shared.ToolbarViewModel;
import com.bmwi.driversguide.china.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import io.reactivex.Observable;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import retrofit2.HttpException;

@SuppressLint("CheckResult")
public class GarageFragment extends BaseToolbarFragment {
  /**
   * These package-private fields can be filled through GarageFragmentInjector. onCreate requests
   * injection before any of them is read.
   */
  ManualRepository manualRepository;
  CustomerStore customerRepository;
  BookmarkRepository bookmarkRepository;
  ManualMetadataLoader metadataLoader;
  DownloadRegistry downloadRegistry;
  AccountRepository accountRepository;
  /**
   * Passed to ManualFilters.getVinsForBrand to choose which of the account's vehicles enter the
   * garage.
   */
  boolean containOnlyBrand;
  PrivacyPolicyManager privacyPolicyService;
  /**
   * Created in onCreate, before the view model exists, and then handed to the view model. This
   * lets the fragment and the list items share the same controller event streams.
   */
  private GarageController garageController;
  /**
   * Only exists once createContentView has run, so the menu, back and delete handlers all assume
   * the view has been created.
   */
  private GarageViewModel viewModel;
  private Navigator listener;
  /**
   * Holds either the VINs from the "video_migration_vins_to_update" argument or the VINs that
   * ManualTbidCollector returns after an update run. loadVehicles does nothing while this is null.
   */
  private List<String> vinsToUpdate;
  /**
   * A single thread, so queued manual downloads run one after another and off the main thread.
   */
  private Executor executor;


  private FragmentGarageBinding binding;

  /**
   * Defaults to true and only the "show_back_button" argument can turn it off.
   */
  private boolean showBackButtonFlag = true;
  /**
   * Holds the message dialog shown most recently. Each show method and startVideoMigration dismiss
   * it first, so a new message replaces the old one.
   */
  private DialogFragment dialogFragment;
  /**
   * Each subscription is kept so that its matching lifecycle callback, or a later replacement, can
   * cancel it.
   */
  private io.reactivex.disposables.Disposable metadataSubscription;
  private io.reactivex.disposables.Disposable manualSubscription;
  private io.reactivex.disposables.Disposable privacySubscription;
  private io.reactivex.disposables.Disposable editModeSubscription;
  private io.reactivex.disposables.Disposable timerSubscription;

  @Override
  public void onDestroy() {
    super.onDestroy();

    io.reactivex.disposables.Disposable metadataSub = metadataSubscription;
    if (metadataSub != null) {
      metadataSub.dispose();
    }

    io.reactivex.disposables.Disposable manualSub = manualSubscription;
    if (manualSub != null) {
      manualSub.dispose();
    }
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // The view model, the menu and a pending edit mode reset belong to this view.
    viewModel.dispose();
    if (editModeSubscription != null) {
      editModeSubscription.dispose();
    }
    if (timerSubscription != null) {
      timerSubscription.dispose();
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    // observePrivacyPolicy is called only from onCreate, so once this is disposed, no policy
    // updates reach this instance.
    io.reactivex.disposables.Disposable sub = privacySubscription;
    if (sub != null) {
      sub.dispose();
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // This must run first, because observePrivacyPolicy and createContentView both read injected
    // fields.
    DriversGuideApplication.getComponent(requireContext()).inject(this);
    // A fragment the system recreates has no listener from the factories; its host navigates.
    if (listener == null) {
      listener = (Navigator) requireActivity();
    }

    // Policy acceptance is only checked when the account feature is on.
    if (FeatureFlags.isAccountEnabled()) {
      observePrivacyPolicy();
    }

    executor = Executors.newSingleThreadExecutor();

    garageController = new GarageController();
    // Subscribes to the controller's streams here, so the handlers are already in place when the
    // view model starts using the controller.
    observeViewModel();

    // Only has an effect when the arguments carry migration VINs; it then schedules
    // VideoMigrationActivity 500 ms later.
    checkVideoMigration();

    if (getArguments() != null) {
      // Only newInstance(boolean, Navigator) puts this key in the arguments. The other factories
      // leave the flag at true.
      showBackButtonFlag = getArguments().getBoolean("show_back_button", true);
    }
    AppUtils.applyStatusBarStyle(getActivity());
  }

  @Override
  protected void onBackPressed() {
    // While any manual update is counted, back moves the whole task to the background. If the
    // garage has items and demo mode is off, back finishes the activity. Otherwise the base class
    // handles it.
    if (viewModel.hasManualUpdates()) {
      getActivity().moveTaskToBack(true);
    } else if (viewModel.shouldShowAddPrompt()) {
      getActivity().finish();
    } else {
      super.onBackPressed();
    }
  }

  @Override
  protected boolean shouldShowHomeUp() {
    return showBackButtonFlag;
  }

  @Override
  protected ToolbarViewModel createPresenter() {
    return new ToolbarViewModel(requireContext(), getString(R.string.settings_headline));
  }

  /**
   * Captures the stored consents once, subscribes to policy updates and then starts a fetch. Each
   * successful update is checked against those captured consents. When acceptance is needed,
   * PolicyAcceptanceActivity is opened; failed results and stream errors are only logged.
   */
  void observePrivacyPolicy() {
    List includedTypes = privacyPolicyService.getConsents();

    io.reactivex.disposables.Disposable sub = privacySubscription;
    // Disposing the previous subscription keeps repeated calls from stacking listeners.
    if (sub != null) {
      sub.dispose();
    }

    privacySubscription = privacyPolicyService.getPolicyUpdates()
        .subscribe(result -> {
          if (result.isSuccess()) {
            PrivacyPolicy updatedPolicy = result.getValue();
            if (PrivacyPolicyManager.Companion.needsAcceptance(includedTypes, updatedPolicy)) {
              viewModel.openPolicyAcceptance();
            }
          }

        }, (io.reactivex.functions.Consumer<Throwable>) timber.log.Timber::e);

    privacyPolicyService.fetchPolicy();
  }

  /**
   * Public entry point that only acts when migration VINs are known. It queues the downloads on
   * the executor, sets the view model's edit mode flag, and asks the controller to update those
   * VINs.
   */
  public void loadVehicles() {
    if (vinsToUpdate == null) {
      return;
    }
    downloadManuals();
    // This sets only the flag read by isEditMode and handleUpdateTerminated. It does not emit on
    // the edit mode stream, so the toolbar stays as it is.
    viewModel.enableEditMode();
    garageController.updateManuals(vinsToUpdate);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == R.id.menu_item_edit) {
      // The item is still consumed, by returning true, while updates run, even though edit mode
      // does not start.
      if (!viewModel.hasManualUpdates()) {
        viewModel.onEditClicked();
      }
      return true;
    } else if (item.getItemId() == R.id.menu_item_delete) {
      showDeleteDialog();
      return true;
    } else if (item.getItemId() == android.R.id.home) {
      onHomeClicked();
      return true;
    } else {
      return super.onOptionsItemSelected(item);
    }
  }

  /**
   * Builds the fragment through newInstance(listener) and stores the flag as the show_back_button
   * argument. Passing false hides up navigation, and it makes onManualSelected start HomeActivity.
   */
  public static GarageFragment newInstance(boolean withUpNavigation, Navigator listener) {
    GarageFragment fragment = newInstance(listener);
    Bundle args = new Bundle();
    args.putBoolean("show_back_button", withUpNavigation);
    fragment.setArguments(args);
    return fragment;
  }

  public static GarageFragment newInstance(Navigator listener) {
    GarageFragment fragment = new GarageFragment();
    fragment.listener = listener;
    return fragment;
  }

  /**
   * The VINs travel in the arguments, so checkVideoMigration in onCreate picks them up and starts
   * the migration. Without show_back_button, the flag stays true.
   */
  public static GarageFragment newInstanceWithVins(ArrayList<String> vins, Navigator listener) {
    Bundle args = new Bundle();
    args.putStringArrayList("video_migration_vins_to_update", vins);
    GarageFragment fragment = new GarageFragment();
    fragment.listener = listener;
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  protected View createContentView(
      LayoutInflater inflater,
      ViewGroup container,
      Bundle savedInstanceState) {
    binding = DataBindingUtil.inflate(inflater, R.layout.fragment_garage,
        container, false);
    // A new view model is built each time the view is created. Its constructor subscribes to the
    // customer store, and onDestroyView releases that through dispose.
    viewModel = new GarageViewModel(
        requireContext(),
        manualRepository,
        bookmarkRepository,
        metadataLoader,
        garageController,
        downloadRegistry,
        customerRepository,
        accountRepository);
    binding.setViewModel(viewModel);

    Customer customer = customerRepository.getCustomer();
    VehiclesList vehiclesList = customer != null ? customer.getVehiclesList() : null;
    List<String> vins;
    // With the account feature on and a vehicles list present, the garage shows the account's VINs
    // filtered by brand. Otherwise it shows the VINs of the stored manuals, read by blocking on
    // the calling thread.
    if (vehiclesList != null && FeatureFlags.isAccountEnabled()) {
      ManualFilters.Companion companion = ManualFilters.Companion;
      vins = companion.getVinsForBrand(vehiclesList.getVehicles(), containOnlyBrand);
    } else {
      vins = new ArrayList<>();

      for (Manual manual : manualRepository.getManuals().blockingGet()) {
        vins.add(manual.getVin());
      }
    }

    // Demo VINs are appended only when they are downloaded and not already listed. For example,
    // vins [A] with demo D downloaded becomes [A, D]. If D is already present, the list is
    // unchanged.
    for (Integer id : BrandStringsKt.getDemoVinIds()) {
      String string = requireContext().getString(id);
      boolean downloaded = manualRepository.isDownloaded(string).blockingGet();
      if (downloaded && !vins.contains(string)) {
        vins.add(string);
      }
    }

    // setGarageItems appends items, so it is called once for each new view model.
    viewModel.setGarageItems(vins);

    // Items publish the chosen manual on this stream, and each emission goes to onManualSelected.
    viewModel.getManualStream().subscribe(this::onManualSelected, e -> {
      timber.log.Timber.e(e, "Failed to update manual selection");
    });

    io.reactivex.disposables.Disposable sub = manualSubscription;
    // A recreated view runs this again, so the earlier subscription is dropped first.
    if (sub != null && !sub.isDisposed()) {
      manualSubscription.dispose();
    }

    // On a successful result, the selected items are removed and, after 800 ms, edit mode is left
    // and the navigation state is chosen. On a failed result, only HTTP errors and
    // NullPointerExceptions show the network error. On a stream error, only UnknownHostException
    // shows it.
    manualSubscription = viewModel.vehicleSubject.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe(result -> {
          if (result.isSuccess()) {
            clearSelection();
            // Stored so that onDestroyView can cancel a reset that is still pending.
            timerSubscription = Observable.timer(800L, TimeUnit.MILLISECONDS)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(
                    v -> {
                      viewModel.setEditMode(false);
                      handleBackNavigation();
                    },
                    (io.reactivex.functions.Consumer<Throwable>) timber.log.Timber::e
                );
          } else {
            Throwable e = result.getError();
            timber.log.Timber.e(e);
            if (e instanceof HttpException || e instanceof NullPointerException) {
              NetworkErrorHandler.showNetworkError(this);
            }
          }
        }, e -> {
          timber.log.Timber.e(e);
          if (e instanceof UnknownHostException) {
            NetworkErrorHandler.showNetworkError(this);
          }
        });

    return binding.getRoot();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    FloatingActionButton add = view.findViewById(R.id.garage_add_manual);
    add.setOnClickListener(v -> viewModel.onAddManual());

    // The observer is tied to the view's lifecycle owner, so it goes away with the view. Null
    // events are skipped; any other event rebinds the whole list.
    SyncService.Companion.getSyncEvents().observe(getViewLifecycleOwner(), syncInfo -> {
      if (syncInfo == null) {
        return;
      }

      viewModel.getGarageItems().notifyDataSetChanged();
    });

    // When VinStore already holds a VIN, the add-manual flow opens straight away.
    if (com.sysalio.driversguide.ui.newownersmanual.vin.VinStore.getInstance().hasVin()) {
      viewModel.onAddManual();
    }
  }

  /**
   * Marks the manual as selected in the repository. When up navigation is hidden, it starts
   * HomeActivity; in every case it then closes through the listener.
   */
  private void onManualSelected(Manual manual) {
    manualRepository.selectManual(manual.getVin());

    if (!showBackButtonFlag) {
      startActivity(HomeActivity.newIntent(requireContext()));
    }

    // listener is set by the newInstance factories, or is the host activity after a recreation.
    listener.close();
  }

  @Override
  protected void setupToolbar(Toolbar toolbar) {
    super.setupToolbar(toolbar);

    // Without this, onCreateOptionsMenu would never run, and the edit mode subscription that
    // drives the menu would not be made.
    setHasOptionsMenu(true);
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    inflater.inflate(R.menu.menu_garage, menu);
    // Toolbar menu items follow the edit mode stream. A recreated menu replaces the earlier
    // subscription.
    if (editModeSubscription != null) {
      editModeSubscription.dispose();
    }
    // The edit mode stream is a BehaviorSubject that starts at false, so updateEditMode runs at
    // once with the current state.
    editModeSubscription = viewModel.getEditModeStream().subscribe(
        this::updateEditMode,
        e -> {
          timber.log.Timber.e(e, "Error toggling garage edit mode");
        }
    );
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // -1 is Activity.RESULT_OK, and request code 0 is the one showDeleteDialog gives the delete
    // dialog. Removal from the account takes precedence over deleting the download, and edit mode
    // is left for the delete result handler to reset. A download-only delete resets edit mode and
    // navigation here, right away.
    if (resultCode == -1 && requestCode == 0) {
      boolean deleteDownload = data.getBooleanExtra("delete_download", false);
      boolean deleteFromAccount = data.getBooleanExtra("delete_from_account", false);

      if (deleteFromAccount) {
        deleteFromAccount();
        deleteSelectedVehicles();

      } else if (deleteDownload) {
        deleteSelectedVehicles();
        viewModel.setEditMode(false);
        handleBackNavigation();
      }
    }
  }

  private void checkVideoMigration() {
    Bundle args = getArguments();
    if (args != null) {
      vinsToUpdate = args.getStringArrayList("video_migration_vins_to_update");
      if (vinsToUpdate != null) {
        startVideoMigration();
      }
    }
  }

  /**
   * Sets both the up arrow's visibility and its clickability.
   */
  private void setHomeButtonEnabled(boolean enabled) {
    AppCompatActivity activity = (AppCompatActivity) getActivity();
    ActionBar actionBar = activity.getSupportActionBar();
    if (actionBar != null) {
      actionBar.setDisplayHomeAsUpEnabled(enabled);
      actionBar.setHomeButtonEnabled(enabled);
    }
  }

  /**
   * In edit mode, the edit item is hidden, the delete item is shown, and the up button shows a
   * close icon. Outside edit mode, the theme's indicator returns, and up is enabled only when the
   * garage is empty or demo mode is on.
   */
  private void updateEditMode(boolean editMode) {
    Toolbar toolbar = getToolbar();
    MenuItem editItem = toolbar.getMenu().findItem(R.id.menu_item_edit);
    MenuItem deleteItem = toolbar.getMenu().findItem(R.id.menu_item_delete);
    editItem.setVisible(!editMode);
    deleteItem.setVisible(editMode);

    AppCompatActivity activity = (AppCompatActivity) getActivity();
    ActionBar actionBar = activity.getSupportActionBar();
    if (actionBar != null) {
      if (editMode) {
        actionBar.setHomeAsUpIndicator(R.drawable.ic_close);
        actionBar.setDisplayHomeAsUpEnabled(true);
      } else {
        // The cast selects the Drawable overload; null restores the theme's default indicator.
        actionBar.setHomeAsUpIndicator((Drawable) null);
        setHomeButtonEnabled(!viewModel.shouldShowAddPrompt());
      }
    }

    // Only for these two brands does the status bar style follow edit mode.
    if (AppBuildConfig.BRAND == Brand.BMW
        || AppBuildConfig.BRAND == Brand.BMWi) {
      AppUtils.setLightStatusBar(getActivity().getWindow(), !editMode);
    }

    // Edit mode swaps the toolbar and status bar to the delete colour set, and leaving it restores
    // the primary set.
    if (editMode) {
      applyToolbarColors(
          R.color.delete_primary,
          R.color.delete_primary_dark,
          R.color.delete_toolbar_text);
    } else {
      applyToolbarColors(R.color.primary, R.color.primary_dark, R.color.text_toolbar);
    }
  }

  /**
   * If the list is empty and demo mode is off, this navigates to OwnersManualFragment. If the list
   * has items and demo mode is off, up is disabled. In demo mode, up is enabled.
   */
  private void handleBackNavigation() {
    if (viewModel.shouldShowEmptyState()) {
      listener.navigateTo(OwnersManualFragment.newInstance(false)
      );
    } else if (viewModel.shouldShowAddPrompt()) {
      setHomeButtonEnabled(false);
    } else {
      setHomeButtonEnabled(true);
    }
  }

  /**
   * Replaces any pending run and waits 500 ms. On the main thread, it then dismisses the message
   * dialog and has the activity start VideoMigrationActivity with request code 1 and a slide-up
   * transition. The activity is null-checked because the fragment may be detached by then.
   */
  private void startVideoMigration() {
    io.reactivex.disposables.Disposable sub = metadataSubscription;
    if (sub != null && !sub.isDisposed()) {
      metadataSubscription.dispose();
    }
    metadataSubscription = Observable.just(1)
        .delay(500L, TimeUnit.MILLISECONDS)
        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe(time -> {
          dismissDialog();
          FragmentActivity activity = getActivity();
          if (activity != null) {
            activity.startActivityForResult(VideoMigrationActivity.Companion.newIntent(activity), 1);
            activity.overridePendingTransition(R.anim.slide_up_enter, R.anim.slide_up_exit);
          }
        }, (io.reactivex.functions.Consumer<Throwable>) timber.log.Timber::e);
  }

  private void downloadManuals() {
    // The context is read inside the task, on the executor thread, when the task actually runs.
    executor.execute(() -> {
      Context context = requireContext();
      manualRepository.downloadManuals(context);
    });
  }

  private void dismissDialog() {
    DialogFragment dialog = dialogFragment;
    if (dialog != null) {
      dialog.dismiss();
    }
  }

  /**
   * Despite the name, this subscribes to GarageController streams. Metadata errors, an unavailable
   * update and update failures each show a message dialog. Gray-out events retint the toolbar, and
   * termination events go to handleUpdateTerminated.
   */
  private void observeViewModel() {
    garageController.metadataErrors().subscribe(this::showMetadataError, e -> {
      timber.log.Timber.e(e, "Failed to show metadata download error.");
    });

    garageController.noUpdateAvailableEvents().subscribe(u -> {
      showNoUpdateDialog();
    }, e -> {
      timber.log.Timber.e(e, "Failed to show no update available.");
    });

    garageController.manualUpdateErrors().subscribe(u -> {
      showManualUpdateError();
    }, e -> {
      timber.log.Timber.e(e, "Failed to show manual update error.");
    });

    garageController.navigationGrayOutEvents().subscribe(this::updateToolbarTint, e -> {
      timber.log.Timber.e(e, "Failed to change navigation gray out.");
    });

    garageController.updateTerminatedEvents().subscribe(this::handleUpdateTerminated, e -> {
      timber.log.Timber.e(e, "Failed to handle update terminated.");
    });
  }

  private void showMetadataError(MetadataException e) {
    // Events can arrive while the fragment is detached. In that case, getString and
    // getFragmentManager cannot be used, so the event is dropped.
    if (!isAdded()) {
      return;
    }
    dismissDialog();

    MetadataException.ErrorCode errorCode = e.getErrorCode();
    DialogFragment dialogFragment;
    // Secondary error codes have the app name inserted into their text; the others use the
    // resource string as is.
    if (errorCode.isSecondary()) {
      dialogFragment = MessageDialogFragment.newInstance(
          BrandStringsKt.getStringWithAppName(requireContext(), errorCode.getResourceId())
      );
    } else {
      dialogFragment = MessageDialogFragment.newInstance(getString(errorCode.getResourceId()));
    }
    // Kept in the field so the next dismissDialog can close it.
    this.dialogFragment = dialogFragment;
    dialogFragment.show(getFragmentManager(), "download_metadata_error");
  }

  private void showManualUpdateError() {
    if (!isAdded()) {
      return;
    }
    dismissDialog();
    dialogFragment = MessageDialogFragment.newInstance(
        getString(R.string.popup_car_specific_download_fail));
    dialogFragment.show(getFragmentManager(), "download_update_error");
  }

  private void showNoUpdateDialog() {
    if (!isAdded()) {
      return;
    }

    dismissDialog();
    dialogFragment = MessageDialogFragment.newInstance(
        getString(R.string.popup_car_specific_update_unavailable));
    dialogFragment.show(getFragmentManager(), "no_update_available");
  }

  @SuppressLint("PrivateResource")
  private void updateBackIconTint(boolean grayOut) {
    AppCompatActivity activity = (AppCompatActivity) getActivity();
    ActionBar actionBar = activity.getSupportActionBar();
    if (actionBar != null) {
      // Uses AppCompat's own back arrow drawable, hence the PrivateResource suppression. It is
      // tinted with SRC_ATOP so that only the arrow's opaque pixels take the colour.
      Drawable upArrow = getResources().getDrawable(R.drawable.abc_ic_ab_back_material);
      int tintColor = grayOut ? R.color.disabled_gray : R.color.toolbar_icon_tint;
      upArrow.setColorFilter(
          ContextCompat.getColor(requireContext(), tintColor),
          PorterDuff.Mode.SRC_ATOP
      );

      actionBar.setHomeAsUpIndicator(upArrow);
    }
  }

  private void updateEditIconTint(boolean grayOut) {
    Toolbar toolbar = getToolbar();
    Menu menu = toolbar.getMenu();
    MenuItem man = menu.findItem(R.id.menu_item_edit);
    Drawable icon = man.getIcon();
    int tintColor = grayOut ? R.color.disabled_gray : R.color.toolbar_icon_tint;
    icon.setColorFilter(
        ContextCompat.getColor(requireContext(), tintColor),
        PorterDuff.Mode.SRC_ATOP
    );
  }

  /**
   * A true value grays out both the up arrow and the edit icon, and false restores the toolbar
   * tint, whatever the parameter name says.
   */
  private void updateToolbarTint(boolean enabled) {
    updateBackIconTint(enabled);
    updateEditIconTint(enabled);
  }

  private void handleUpdateTerminated(boolean hasUpdateTerminated) {
    // Ignored unless loadVehicles turned the edit mode flag on. A terminated run goes to
    // onDownloadsCancelled. A completed run resets the controller, reloads the manuals, and
    // restarts the migration for any VINs that collectVinsWithoutTbid returns.
    if (!viewModel.isEditMode()) {
      return;
    }
    if (hasUpdateTerminated) {
      viewModel.onDownloadsCancelled();
    } else {
      garageController.resetUpdates();
      manualRepository.getManuals().subscribe(
          manuals -> {
            vinsToUpdate = ManualTbidCollector.collectVinsWithoutTbid(manuals);
            if (!vinsToUpdate.isEmpty()) {
              startVideoMigration();
            }
          },
          timber.log.Timber::e
      );
    }
  }

  private void showDeleteDialog() {
    // When vehicles are selected, the dialog gets the prompt, whether any selected manual is
    // downloaded, and whether removal from the account is offered. Removal is not offered when the
    // account feature is off or when exactly one demo vehicle is selected. With nothing selected,
    // deleteSelectedVehicles only refreshes the list.
    if (viewModel.hasSelectedVehicles()) {
      boolean hasDownloaded = viewModel.hasDownloadedSelection();
      boolean canDeleteFromAccount = !viewModel.isAllVehiclesSelectable();

      DeleteVehicleDialogFragment dialog =
          DeleteVehicleDialogFragment.newInstance(
              viewModel.getDeletePromptResId(),
              hasDownloaded,
              canDeleteFromAccount);

      // Request code 0 routes the dialog's result to onActivityResult here.
      dialog.setTargetFragment(this, 0);

      dialog.show(getFragmentManager(), "delete_all");
    } else {
      deleteSelectedVehicles();
    }
  }

  private void applyToolbarColors(int receivedPrimaryColorInt,
      int receivedPrimaryDarkColorInt,
      int receivedToolbarTextColorInt) {

    // Turns the colour resource IDs into colour values. The toolbar's background and text go
    // through the presenter.
    int primaryColor = ContextCompat.getColor(requireContext(), receivedPrimaryColorInt);
    int primaryDarkColor = ContextCompat.getColor(requireContext(), receivedPrimaryDarkColorInt);
    int toolbarTextColor = ContextCompat.getColor(requireContext(), receivedToolbarTextColorInt);

    getPresenter().setBackgroundColor(primaryColor);
    getPresenter().setTextColor(toolbarTextColor);

    // Window.setStatusBarColor only exists from API 21.
    if (Build.VERSION.SDK_INT >= 21) {
      getActivity().getWindow().setStatusBarColor(primaryDarkColor);
    }
  }

  private void onHomeClicked() {
    // first(false) takes the stream's current value, or false if there is none. In edit mode, home
    // leaves edit mode. Otherwise it closes unless updates are running; if the stream fails, it
    // closes anyway.
    viewModel.getEditModeStream().first(false).subscribe(isEditMode -> {
      if (isEditMode) {
        viewModel.setEditMode(false);
      } else if (!viewModel.hasManualUpdates()) {
        listener.close();
      }
    }, e -> {
      timber.log.Timber.e(e, "Error when clicking home in garage");
      listener.close();
    });
  }

  private void deleteSelectedVehicles() {
    viewModel.onDeleteConfirmed();
  }

  private void deleteFromAccount() {
    viewModel.onRemoveFromAccount();
  }

  /**
   * Removes the list items of the selected vehicles. The selection set itself is emptied only when
   * setEditMode(false) runs later.
   */
  private void clearSelection() {
    viewModel.onClearSelection();
  }
}
