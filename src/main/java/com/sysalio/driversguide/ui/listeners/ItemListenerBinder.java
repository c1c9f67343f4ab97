/*
 * Static setters that write a long-click listener, an AnalyticsTracker and an AccountRepository
 * into a LoginViewModel's fields. The listener goes into mLongClickListener; the other two go into
 * the fields of the same names. Each call replaces the previous value, and no argument is
 * null-checked.
 */
package com.sysalio.driversguide.ui.listeners;

import android.view.View;

import com.sysalio.driversguide.account.AccountRepository;
import com.sysalio.driversguide.backend.analytics.AnalyticsTracker;

/**
 * Assigns injected dependencies to {@link LoginViewModel}.
 */
public final class ItemListenerBinder {

    public static void setLongClickListener(final LoginViewModel viewModel, final View.OnLongClickListener longClickListener) {
        viewModel.mLongClickListener = longClickListener;
    }

    public static void setAnalyticsTracker(final LoginViewModel viewModel, final AnalyticsTracker analyticsTracker) {
        viewModel.analyticsTracker = analyticsTracker;
    }

    public static void setAccountManager(final LoginViewModel viewModel, final AccountRepository accountManager) {
        viewModel.accountManager = accountManager;
    }

}
