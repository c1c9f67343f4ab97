package com.sysalio.driversguide.ui.listeners;

import android.view.View;

import com.sysalio.driversguide.account.AccountRepository;
import com.sysalio.driversguide.backend.analytics.AnalyticsTracker;

/**
 * Assigns injected dependencies to {@link LoginViewModel}.
 */
public final class ItemListenerBinder {

    /**
     * Writes straight into fields of LoginViewModel in this package, so those fields must stay
     * package-visible; null is stored as given.
     */
    public static void setLongClickListener(final LoginViewModel obj, final View.OnLongClickListener view) {
        obj.mLongClickListener = view;
    }

    public static void setDataSource(final LoginViewModel obj, final AnalyticsTracker view) {
        obj.statusRepository = view;
    }

    public static void setCallback(final LoginViewModel obj, final AccountRepository view) {
        obj.accountManager = view;
    }

}
