/*
 * Row holder for one search result. It creates one SearchResultViewModel per row view and binds it
 * into the layout, then on each bind swaps only the entry, so the same view model is reused as
 * RecyclerView recycles the row.
 */
package com.sysalio.driversguide.ui.home.search;

import androidx.recyclerview.widget.RecyclerView;

import com.sysalio.driversguide.analytics.AnalyticsActions;
import com.sysalio.driversguide.databinding.ListItemIndexEntryBinding;
import com.sysalio.driversguide.model.data.IndexEntry;

import io.reactivex.subjects.BehaviorSubject;

class SearchResultViewHolder extends RecyclerView.ViewHolder {

    private SearchResultViewModel viewModel;
    private ListItemIndexEntryBinding binding;

    SearchResultViewHolder(ListItemIndexEntryBinding binding, AnalyticsActions analyticsActions,
                           BehaviorSubject<String> queryRelay) {
        super(binding.getRoot());
        this.binding = binding;
        viewModel = new SearchResultViewModel(binding.getRoot().getContext(), analyticsActions, queryRelay);
        this.binding.setViewModel(viewModel);
    }

    /**
     * Binds models to the UI, executing the binding immediately.
     * @param entry the entry to bind
     */
    public void bind(IndexEntry entry) {
        viewModel.setEntry(entry);
        // Without this the change would apply on the next frame, and a recycled row could briefly
        // show the previous entry's title.
        binding.executePendingBindings();
    }
}
