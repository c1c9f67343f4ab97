/*
 * Static setters let code outside GarageFragment assign each of its eight package-private
 * injectable fields, one setter per field. Each setter only assigns the field, so a later call
 * replaces the dependency for every read that follows.
 */
package com.sysalio.driversguide.ui.garage;

import com.sysalio.driversguide.service.DownloadRegistry;
import com.sysalio.driversguide.account.AccountRepository;
import com.sysalio.driversguide.account.PrivacyPolicyManager;
import com.sysalio.driversguide.backend.api.ManualMetadataLoader;
import com.sysalio.driversguide.store.ManualRepository;
import com.sysalio.driversguide.store.BookmarkRepository;
import com.sysalio.driversguide.store.CustomerStore;

public final class GarageFragmentInjector {
  public static void setManualRepository(GarageFragment instance, ManualRepository manualRepository) {
    instance.manualRepository = manualRepository;
  }

  public static void setCustomerRepository(GarageFragment instance,
      CustomerStore customerRepository) {
    instance.customerRepository = customerRepository;
  }

  public static void setBookmarkRepository(GarageFragment instance,
      BookmarkRepository bookmarkRepository) {
    instance.bookmarkRepository = bookmarkRepository;
  }

  public static void setMetadataLoader(GarageFragment instance,
      ManualMetadataLoader metadataLoader) {
    instance.metadataLoader = metadataLoader;
  }

  public static void setDownloadRegistry(GarageFragment instance,
      DownloadRegistry downloadRegistry) {
    instance.downloadRegistry = downloadRegistry;
  }

  public static void setAccountRepository(GarageFragment instance,
      AccountRepository accountRepository) {
    instance.accountRepository = accountRepository;
  }

  /**
   * This is a primitive boolean, so it stays false until this setter runs.
   */
  public static void setContainOnlyBrand(GarageFragment instance, boolean containOnlyBrand) {
    instance.containOnlyBrand = containOnlyBrand;
  }

  public static void setPrivacyPolicyService(GarageFragment instance,
      PrivacyPolicyManager privacyPolicyService) {
    instance.privacyPolicyService = privacyPolicyService;
  }

}
