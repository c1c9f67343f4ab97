/*
 * Recycler adapter for search results. Each row is an index-entry list item backed by its own
 * SearchResultViewHolder, which receives the shared analytics object and query subject so that a
 * tapped row can report the query that found it. The entry list is swapped wholesale through
 * setEntries.
 */
package com.sysalio.driversguide.ui.home.search;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.sysalio.driversguide.analytics.AnalyticsActions;
import com.sysalio.driversguide.databinding.ListItemIndexEntryBinding;
import com.sysalio.driversguide.model.data.IndexEntry;
import com.bmwi.driversguide.china.R;

import io.reactivex.subjects.BehaviorSubject;

import java.util.List;

class SearchResultAdapter extends RecyclerView.Adapter<SearchResultViewHolder> {

    private List<IndexEntry> entries;
    private BehaviorSubject<String> queryRelay;
    private AnalyticsActions analyticsActions;

    SearchResultAdapter(List<IndexEntry> entries, AnalyticsActions analyticsActions,
                        BehaviorSubject<String> queryRelay) {
        this.entries = entries;
        this.analyticsActions = analyticsActions;
        this.queryRelay = queryRelay;
    }

    @Override
    public SearchResultViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        ListItemIndexEntryBinding binding = DataBindingUtil.inflate(layoutInflater, R.layout.list_item_index_entry,
                parent, false);
        // Every holder gets the same subject, so it reads the query current at tap time, not the
        // one current at bind time.
        return new SearchResultViewHolder(binding, analyticsActions, queryRelay);
    }

    @Override
    public void onBindViewHolder(SearchResultViewHolder viewHolder, int position) {
        viewHolder.bind(entries.get(position));
    }

    @Override
    public int getItemCount() {
        return entries.size();
    }

    void setEntries(List<IndexEntry> entries) {
        // Only replaces the reference; the caller must call notifyDataSetChanged afterwards, as
        // SearchResultsViewModel does, or the list keeps showing stale rows.
        this.entries = entries;
    }
}
