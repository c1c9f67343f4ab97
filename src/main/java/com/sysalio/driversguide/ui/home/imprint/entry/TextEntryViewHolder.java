/*
 * List row holder for text entries. One TextEntryViewModel per holder carries the analytics
 * manager into the binding, and each bind swaps in the entry and applies the bindings at once.
 */
package com.sysalio.driversguide.ui.home.imprint.entry;

import com.sysalio.driversguide.analytics.AnalyticsActions;
import com.sysalio.driversguide.databinding.ListItemImprintTextBinding;
import com.sysalio.driversguide.ui.home.imprint.ImprintEntryViewHolder;

/**
 * ViewHolder of {@link ImprintEntry} of type text
 */
class TextEntryViewHolder extends ImprintEntryViewHolder
{
	private ListItemImprintTextBinding binding;
	private TextEntryViewModel viewModel;

	TextEntryViewHolder(ListItemImprintTextBinding binding, AnalyticsActions analytics)
	{
		super(binding.getRoot());
		this.binding = binding;
		// The item view's context serves the view model's string lookups for the life of the
		// holder.
		this.viewModel = new TextEntryViewModel(itemView.getContext(), analytics);
		this.binding.setViewModel(viewModel);
	}

	@Override
	protected void bind(ImprintEntry imprintEntry)
	{
		viewModel.setEntry(imprintEntry);
		binding.executePendingBindings();
	}
}
