/*
 * List row holder for toggle entries: one view model is created per holder and reused, and each
 * bind swaps in a new entry and flushes the binding.
 */
package com.sysalio.driversguide.ui.home.imprint.entry;

import com.sysalio.driversguide.databinding.ListItemImprintSwitchBinding;
import com.sysalio.driversguide.ui.home.imprint.ImprintEntryViewHolder;

public class SwitchEntryViewHolder extends ImprintEntryViewHolder
{
	private ListItemImprintSwitchBinding binding;
	private SwitchEntryViewModel viewModel;

	public SwitchEntryViewHolder(ListItemImprintSwitchBinding binding)
	{
		super(binding.getRoot());
		this.binding = binding;
		this.viewModel = new SwitchEntryViewModel(itemView.getContext());
		this.binding.setViewModel(viewModel);
	}

	@Override
	public void bind(ImprintEntry imprintEntry)
	{
		viewModel.setEntry(imprintEntry);
		// Applies the new values at once so a recycled row does not briefly show the previous
		// entry.
		binding.executePendingBindings();
	}
}
