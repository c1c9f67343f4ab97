/*
 * Binding view model for the imprint list. It passes the context to a LinearLayoutManager and the
 * tracker and analytics to an EntryAdapter.
 */
package com.sysalio.driversguide.ui.home.imprint;

import android.content.Context;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sysalio.driversguide.analytics.AnalyticsActions;
import com.sysalio.driversguide.backend.analytics.AnalyticsTracker;

public class ImprintViewModel extends BaseObservable {
    private final Context context;
    private final AnalyticsTracker tracker;
    private final AnalyticsActions analytics;

    ImprintViewModel(Context context, AnalyticsTracker tracker, AnalyticsActions analytics) {
        this.context = context;
        this.tracker = tracker;
        this.analytics = analytics;
    }

    /**
     * Each call builds a new EntryAdapter, which reads the visible entries again, so two reads
     * never return the same instance.
     */
    @Bindable
    public EntryAdapter getAdapter() {
        return new EntryAdapter(tracker, analytics);
    }

    /**
     * Each call likewise returns a new LinearLayoutManager.
     */
    @Bindable
    public RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(context);
    }
}
