/*
 * Holds the garage list state for GarageFragment's data binding: an adapter of VehicleViewModel
 * items built from VINs, the set of selected vehicles shared with every item, and subjects for
 * edit mode and the chosen manual. It counts manual update events from the controller to gray out
 * navigation and to block adding a manual while updates run. It refreshes each item's vehicle
 * whenever the customer store emits. Deleting walks the selection, while account removal goes to
 * the account repository, whose results the fragment observes through vehicleSubject.
 */
package com.sysalio.driversguide.ui.garage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sysalio.driversguide.BR;
import com.sysalio.driversguide.model.api.account.Vehicle;
import com.sysalio.driversguide.model.data.Manual;
import com.sysalio.driversguide.service.DownloadRegistry;
import com.sysalio.driversguide.account.AccountRepository;
import com.sysalio.driversguide.ui.account.policy.PolicyAcceptanceActivity;
import com.sysalio.driversguide.ui.garage.vehiclelist.VehicleListAdapter;
import com.sysalio.driversguide.ui.garage.vehiclelist.VehicleViewModel;
import com.sysalio.driversguide.ui.newownersmanual.NewOwnersManualActivity;
import com.sysalio.driversguide.util.FeatureFlags;
import com.sysalio.driversguide.util.BrandStringsKt;
import com.sysalio.driversguide.backend.api.Outcome;
import com.sysalio.driversguide.backend.api.ManualMetadataLoader;
import com.sysalio.driversguide.store.ManualRepository;
import com.sysalio.driversguide.store.BookmarkRepository;
import com.sysalio.driversguide.store.CustomerStore;
import com.bmwi.driversguide.china.R;

import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.Subject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

@SuppressLint("CheckResult")
public class GarageViewModel extends BaseObservable {
  private final Context context;
  private final ManualMetadataLoader metadataLoader;
  private final DownloadRegistry downloadRegistry;
  /**
   * These are the account repository's delete results. The field is package-private so the
   * fragment can subscribe to it.
   */
  Subject<Outcome> vehicleSubject;
  private final BookmarkRepository bookmarkRepository;
  private final AccountRepository accountRepository;
  /**
   * Starts without a value, and items emit the manual the user chose.
   */
  private final BehaviorSubject<Manual> manualSubject;
  private final BehaviorSubject<Boolean> editModeSubject;
  /**
   * The same set is handed to every item, so selections made in the list are visible here.
   */
  private final Set<Vehicle> selectedVehicles;
  private final CustomerStore customerStore;
  private final ManualRepository manualRepository;
  private final GarageController garageHost;
  private VehicleListAdapter listAdapter;
  private ArrayList<VehicleViewModel> garageItems;
  /**
   * Running count of manual updates in progress, kept at zero or above.
   */
  private int manualUpdateCount;
  /**
   * Kept apart from editModeSubject. enableEditMode sets it, onDownloadsCancelled clears it, and
   * setEditMode leaves it untouched.
   */
  private boolean editMode;
  private final io.reactivex.disposables.Disposable customerSubscription;

 GarageViewModel(
      Context context,
      ManualRepository manualRepository,
      BookmarkRepository bookmarkRepository,
      ManualMetadataLoader metadataLoader,
      GarageController garageHost,
      DownloadRegistry downloadRegistry,
      CustomerStore customerStore,
      AccountRepository accountRepository
  ) {
    this.context = context;
    this.manualRepository = manualRepository;
    this.customerStore = customerStore;
    this.bookmarkRepository = bookmarkRepository;
    this.metadataLoader = metadataLoader;
    this.garageHost = garageHost;
    this.downloadRegistry = downloadRegistry;
    this.accountRepository = accountRepository;

    listAdapter = new VehicleListAdapter();
    garageItems = new ArrayList<>();
    selectedVehicles = new HashSet<>();
    editModeSubject = BehaviorSubject.createDefault(false);
    manualSubject = BehaviorSubject.create();
    vehicleSubject = accountRepository.deleteResults();
    manualUpdateCount = 0;

    observeManualUpdates();

    // On each customer emission, every item that has a VIN gets a fresh vehicle from findVehicle.
    customerSubscription = customerStore.getCustomerSubject().subscribe(customer -> {
      for (VehicleViewModel vm : garageItems) {
        String vin = vm.getVin();
        if (vin != null) {
          Vehicle updatedVehicle = findVehicle(vin);
          vm.setVehicle(updatedVehicle);
        }
      }
    });
  }

  /**
   * Stops following the customer store, which outlives this view model.
   */
  void dispose() {
    customerSubscription.dispose();
  }

  /**
   * Returns the account's vehicle only for a VIN other than the demo VIN, and only when a customer
   * exists, the account feature is on and the store knows the VIN. Otherwise it returns a
   * placeholder Vehicle that carries just the VIN.
   */
  private Vehicle findVehicle(String vin) {
    if (!vin.equals(context.getString(BrandStringsKt.getDemoVinId()))
        && customerStore.getCustomer() != null
        && FeatureFlags.isAccountEnabled()
        && customerStore.findVehicle(vin) != null) {
      return customerStore.findVehicle(vin);
    }

    return new Vehicle(null, null, vin, null, null, false, null);
  }

  /**
   * Removes the first item with this VIN. If none matches, remove(null) leaves the list unchanged.
   * Callers must notify the adapter themselves.
   */
  private void removeItem(String vin) {
    VehicleViewModel toRemove = null;

    for (VehicleViewModel vm : garageItems) {
      if (vm.getVin().equals(vin)) {
        toRemove = vm;
        break;
      }
    }

    garageItems.remove(toRemove);
  }

  /**
   * A downloaded selection has its bookmarks deleted first, then its manual. With the account
   * feature on, non-demo vehicles keep their list item. For example, for {demo D downloaded, car
   * X}, D's files and item go, while X loses only its download. The adapter is refreshed once at
   * the end.
   */
  private void deleteVehicles() {
    for (Vehicle vehicle : selectedVehicles) {
      boolean downloaded = manualRepository.isDownloaded(vehicle.getVin()).blockingGet();

      if (downloaded) {
        bookmarkRepository.deleteBookmarks(vehicle.getVin());
        manualRepository.deleteManual(context, vehicle.getVin());
      }

      if (!BrandStringsKt.isDemoVin(context, vehicle.getVin())
          && FeatureFlags.isAccountEnabled()) {
        continue;
      }
      removeItem(vehicle.getVin());
    }
    listAdapter.notifyDataSetChanged();
  }

  private void observeManualUpdates() {
    garageHost.manualUpdateEvents().subscribe(hasManualUpdates -> {
      // A true event counts up and a false one counts down, with the count clamped at zero.
      // Gray-out turns on only when the count moves from 0 to 1, and off when it returns to 0. For
      // example, true, true, false, false gives 1 (gray on), 2, 1, 0 (gray off).
      if (hasManualUpdates) {
        manualUpdateCount++;
      } else {
        manualUpdateCount--;
      }

      if (manualUpdateCount < 0) {
        manualUpdateCount = 0;
      }

      if (manualUpdateCount == 0) {
        garageHost.setNavigationGrayedOut(false);
      } else if (hasManualUpdates && manualUpdateCount == 1) {
        garageHost.setNavigationGrayedOut(true);
      }

      notifyPropertyChanged(BR.addManualBackgroundColor);
    }, e -> {
      timber.log.Timber.e(e, "Failed to count number of manual updates.");
    });
  }

  @Bindable public int getEditVisibility() {
    return editModeSubject.getValue() ? View.GONE : View.VISIBLE;
  }

  @Bindable
  public int getTintColor() {
    int tintColor = hasManualUpdates() ? R.color.disabled_gray : R.color.brand;
    return androidx.core.content.ContextCompat.getColor(context, tintColor);
  }

  @Bindable
  public RecyclerView.LayoutManager getLayoutManager() {
    return new LinearLayoutManager(context);
  }

  /**
   * Returns true when the account feature is off. Otherwise it is true only when exactly one
   * vehicle is selected and it is a demo vehicle. For example, {D} gives true, while {D, X} and {}
   * give false.
   */
  boolean isAllVehiclesSelectable() {
    if (!FeatureFlags.isAccountEnabled()) {
      return true;
    }
    boolean selectedListHasDemoVehicles = false;
    for (Vehicle vehicle : selectedVehicles) {
      if (BrandStringsKt.isDemoVin(context, vehicle.getVin())) {
        selectedListHasDemoVehicles = true;
      }
    }

    return selectedVehicles.size() == 1 && selectedListHasDemoVehicles;
  }

  boolean hasManualUpdates() {
    return manualUpdateCount > 0;
  }

  @Bindable
  public VehicleListAdapter getGarageItems() {
    return listAdapter;
  }

  boolean isEditMode() {
    return editMode;
  }

  boolean shouldShowAddPrompt() {
    // Both this and shouldShowEmptyState require demo mode to be off, and both read it by
    // blocking. They differ only in whether the list is empty.
    return !garageItems.isEmpty() && !manualRepository.isDemoMode(context).blockingGet();
  }

  boolean shouldShowEmptyState() {
    return garageItems.isEmpty() && !manualRepository.isDemoMode(context).blockingGet();
  }

  void onAddManual() {
    // Ignored while any manual update is counted.
    if (!hasManualUpdates()) {
      openNewOwnersManual(true);
    }
  }

  void onEditClicked() {
    setEditMode(true);
  }

  void onDeleteConfirmed() {
    deleteVehicles();
  }

  void onRemoveFromAccount() {
    // Passes a new list built from the selection, not the set itself.
    accountRepository.removeVehicles(new ArrayList<>(selectedVehicles));
  }

  void onClearSelection() {
    Iterator<Vehicle> it = selectedVehicles.iterator();

    while (it.hasNext()) {
      Vehicle vehicle = it.next();
      removeItem(vehicle.getVin());
    }
  }

  /**
   * Clears the flag and tells the controller the run is finished, but only once no updates remain
   * counted.
   */
  void onDownloadsCancelled() {
    if (manualUpdateCount == 0) {
      editMode = false;
      garageHost.notifyUpdatesFinished();
    }
  }

  boolean hasSelectedVehicles() {
    return selectedVehicles.size() > 0;
  }

  /**
   * True when any selected VIN is downloaded. Each VIN is checked by a blocking read.
   */
  boolean hasDownloadedSelection() {
    boolean hasDownloadedSelection = false;
    for (Vehicle vehicle : selectedVehicles) {
      boolean downloaded = manualRepository.isDownloaded(vehicle.getVin()).blockingGet();
      if (downloaded) {
        hasDownloadedSelection = true;
      }
    }

    return hasDownloadedSelection;
  }

  void openPolicyAcceptance() {
    context.startActivity(PolicyAcceptanceActivity.Companion.newIntent(context));
  }

  void enableEditMode() {
    editMode = true;
  }

  private void openNewOwnersManual(boolean showUpButton) {
    context.startActivity(NewOwnersManualActivity.createIntent(context, showUpButton));
  }

  /**
   * Appends one item per VIN, without replacing existing items. Each item is wired to the
   * repository, the shared manual subject and selection set, the loader, the controller and the
   * registry, and gets a vehicle from findVehicle. The adapter is then given the whole list.
   */
  void setGarageItems(List<String> vins) {
    for (String vin : vins) {
      VehicleViewModel vm = new VehicleViewModel(context);
      vm.setRepository(manualRepository);
      vm.setVin(vin);
      vm.setManualSubject(manualSubject);
      vm.setFavoriteVehicles(selectedVehicles);
      vm.setMetadataLoader(metadataLoader);
      vm.setGarageController(garageHost);
      vm.setDownloadManager(downloadRegistry);
      vm.setVehicle(findVehicle(vin));
      garageItems.add(vm);
    }

    if (listAdapter != null) {
      getGarageItems().setVehicles(garageItems);
      listAdapter.notifyDataSetChanged();
    }
  }

  Subject<Boolean> getEditModeStream() {
    return editModeSubject;
  }

  /**
   * Downloaded selections that may be removed from the account get remove_downloaded_or_delete.
   * When the account feature is off, or exactly one demo vehicle is selected, the result is
   * remove_download_prompt. Everything else gets delete_vehicle_prompt.
   */
  int getDeletePromptResId() {
    if (hasDownloadedSelection() && !isAllVehiclesSelectable()) {
      return R.string.remove_downloaded_or_delete;
    } else if (isAllVehiclesSelectable()) {
      return R.string.remove_download_prompt;
    } else {
      return R.string.delete_vehicle_prompt;
    }
  }

  Subject<Manual> getManualStream() {
    return manualSubject;
  }

  /**
   * Emits the new state, which updates the fragment's toolbar, and shows or hides item details.
   * Leaving edit mode empties the selection. The FAB visibility binding is then refreshed.
   */
  void setEditMode(boolean editMode) {
    editModeSubject.onNext(editMode);

    VehicleListAdapter listAdapter = this.listAdapter;
    if (listAdapter != null) {
      listAdapter.setShowDetails(editMode);
      this.listAdapter.notifyDataSetChanged();
    }
    if (!editMode) {
      selectedVehicles.clear();
    }
    notifyPropertyChanged(BR.addManualFabVisibility);
  }
}
