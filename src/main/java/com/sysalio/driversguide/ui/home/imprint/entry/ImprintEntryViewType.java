/*
 * Maps each imprint row kind to an integer view type and a factory for its view holder.
 * fromViewType turns the integer back into its constant, and createViewHolder inflates the
 * matching list item layout and wraps it. The view type numbers must stay unique, because lookup
 * returns the first match.
 */
package com.sysalio.driversguide.ui.home.imprint.entry;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.sysalio.driversguide.analytics.AnalyticsActions;
import com.sysalio.driversguide.backend.analytics.AnalyticsTracker;
import com.sysalio.driversguide.databinding.ListItemImprintSwitchBinding;
import com.sysalio.driversguide.databinding.ListItemImprintTextBinding;
import com.sysalio.driversguide.ui.home.imprint.ImprintEntryViewHolder;
import com.bmwi.driversguide.china.R;

/**
 * Type of {@link ImprintEntry} with value used as viewType
 */
public enum ImprintEntryViewType
{
	CONTENT_TYPE(0)
			{
				// Inflated unattached so the list can attach it; only this holder receives the
				// analytics manager.
				@Override public ImprintEntryViewHolder createViewHolder(ViewGroup parent, AnalyticsTracker preferences, AnalyticsActions analyticsManager)
				{
					ListItemImprintTextBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.list_item_imprint_text, parent, false);
					return new TextEntryViewHolder(binding, analyticsManager);
				}
			},
	SWITCH_TYPE(1)
			{
				// The switch holder is built from the binding alone.
				@Override public ImprintEntryViewHolder createViewHolder(ViewGroup parent, AnalyticsTracker preferences, AnalyticsActions analyticsManager)
				{
					ListItemImprintSwitchBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.list_item_imprint_switch, parent, false);
					return new SwitchEntryViewHolder(binding);
				}
			};

	private int value;

	public int getViewType()
	{
		return value;
	}

	ImprintEntryViewType(int value)
	{
		this.value = value;
	}

	public static ImprintEntryViewType fromViewType(int viewType)
	{
		// Linear search over the two constants; the first match wins.
		for (ImprintEntryViewType type : values())
		{
			if (type.getViewType() == viewType)
			{
				return type;
			}
		}

		// Any number other than 0 or 1 ends here.
		throw new IllegalArgumentException("No entry type exists for itemViewType " + viewType);
	}

	public abstract ImprintEntryViewHolder createViewHolder(ViewGroup viewGroup, AnalyticsTracker preferences, AnalyticsActions analyticsManager);
}
