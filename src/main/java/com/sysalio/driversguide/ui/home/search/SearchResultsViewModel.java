/*
 * Backs the results list: it supplies the RecyclerView's layout manager, divider and a single
 * adapter, and keeps that adapter in step with the query subject. Each query emission is handed to
 * the repository's filter, and switchMap drops the previous filter's results once a newer query
 * arrives, so only the latest text's entries reach the list.
 */
package com.sysalio.driversguide.ui.home.search;

import android.content.Context;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sysalio.driversguide.analytics.AnalyticsActions;
import com.sysalio.driversguide.store.ManualRepository;
import com.sysalio.driversguide.model.data.IndexEntry;

import io.reactivex.subjects.BehaviorSubject;

import java.util.Collections;
import java.util.List;

public class SearchResultsViewModel extends BaseObservable {

    private Context context;
    private SearchResultAdapter adapter;

    SearchResultsViewModel(Context context, AnalyticsActions analyticsActions,
                           BehaviorSubject<String> queryRelay, ManualRepository manualRepository) {
        this.context = context;
        // Starts empty so the list can be bound before the first filter result arrives.
        adapter = new SearchResultAdapter(Collections.emptyList(), analyticsActions, queryRelay);

        // Because the subject replays its current value, subscribing here runs the filter at once,
        // including for an empty or restored query.
        queryRelay
            .switchMap(manualRepository::filterIndexEntries)
            .subscribe(this::onEntriesFiltered, e -> {
                timber.log.Timber.e(e, "Error filtering index entries");
            });
    }

    /* Binders */

    @Bindable
    public RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(context);
    }

    @Bindable
    public DividerItemDecoration getItemDecoration() {
        return new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
    }

    @Bindable
    public RecyclerView.Adapter getAdapter() {
        return adapter;
    }

    /* Events */

    void onEntriesFiltered(List<IndexEntry> entries) {
        adapter.setEntries(entries);
        adapter.notifyDataSetChanged();
    }
}
