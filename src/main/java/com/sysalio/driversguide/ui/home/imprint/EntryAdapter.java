/*
 * RecyclerView adapter over the imprint entries from ImprintEntry.getVisibleEntries, which are
 * read once at construction. Each entry's content type supplies a view type id. onCreateViewHolder
 * maps that id back through ImprintEntryViewType, which builds the holder with the tracker and
 * analytics, and onBindViewHolder passes the entry to the holder's bind.
 */
package com.sysalio.driversguide.ui.home.imprint;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.sysalio.driversguide.analytics.AnalyticsActions;
import com.sysalio.driversguide.backend.analytics.AnalyticsTracker;
import com.sysalio.driversguide.ui.home.imprint.entry.ImprintEntry;
import com.sysalio.driversguide.ui.home.imprint.entry.ImprintEntryViewType;

public class EntryAdapter extends RecyclerView.Adapter<ImprintEntryViewHolder> {
    private ImprintEntry[] entries;
    private AnalyticsTracker tracker;
    private AnalyticsActions analytics;

    EntryAdapter(AnalyticsTracker tracker, AnalyticsActions analytics) {
        this.analytics = analytics;
        this.tracker = tracker;
        // The array is fixed for the adapter's life, so a changed set of visible entries needs a
        // new adapter.
        entries = ImprintEntry.getVisibleEntries();
    }

    @Override
    public void onBindViewHolder(ImprintEntryViewHolder holder, int position) {
        holder.bind(entries[position]);
    }

    @Override
    public int getItemCount() {
        return entries.length;
    }

    @Override
    public int getItemViewType(int position) {
        // The id is turned back into a type with ImprintEntryViewType.fromViewType, so ids must be
        // unique for each view type.
        return entries[position].getContent().getType().getViewType();
    }

    @Override
    public ImprintEntryViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return ImprintEntryViewType.fromViewType(viewType).createViewHolder(viewGroup, tracker, analytics);
    }
}
