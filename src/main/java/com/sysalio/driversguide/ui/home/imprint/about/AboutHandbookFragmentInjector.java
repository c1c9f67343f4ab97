/*
 * Writes the tracker straight into the fragment's package-private field, which is why it must live
 * in the same package.
 */
package com.sysalio.driversguide.ui.home.imprint.about;

import com.sysalio.driversguide.backend.analytics.AnalyticsTracker;

public final class AboutHandbookFragmentInjector {
  public static void injectPreferences(AboutHandbookFragment instance, AnalyticsTracker preferences) {
    instance.preferences = preferences;
  }
}
