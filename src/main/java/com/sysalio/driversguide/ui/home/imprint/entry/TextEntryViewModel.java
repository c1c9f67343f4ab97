/*
 * Bindable model for a text imprint row. getText exposes the title, while the body is drawn by
 * handing the whole ImprintEntry and the analytics manager to an EntryLinkLayout through the two
 * binding adapters.
 */
package com.sysalio.driversguide.ui.home.imprint.entry;

import android.content.Context;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;
import androidx.databinding.BindingAdapter;

import com.sysalio.driversguide.BR;
import com.sysalio.driversguide.analytics.AnalyticsActions;

public class TextEntryViewModel extends BaseObservable
{
	private Context context;
	private AnalyticsActions analyticsManager;

	private TextEntry textEntry;
	private ImprintEntry entry;

	TextEntryViewModel(Context context, AnalyticsActions analytics)
	{
		this.context = context;
		analyticsManager = analytics;
	}

	void setEntry(ImprintEntry imprintEntry)
	{
		// Accepts ListEntry too, since it extends TextEntry; switch content throws.
		if (imprintEntry.getContent() instanceof TextEntry)
		{
			entry = imprintEntry;
			textEntry = (TextEntry) imprintEntry.getContent();
			// generated binding ids of the entry and the text
			notifyPropertyChanged(BR.headline);
			notifyPropertyChanged(BR.body);
		}
		else
		{
			throw new IllegalArgumentException("ImprintEntry is not a text entry");
		}
	}

	@Bindable
	public ImprintEntry getEntry()
	{
		return entry;
	}

	@Bindable
	public CharSequence getText()
	{
		// Returns the title, not the body, and gives null when the title id is 0.
		return textEntry.getTitle(context);
	}

	@Bindable
	public AnalyticsActions getAnalyticsManager()
	{
		return analyticsManager;
	}

	@BindingAdapter("body")
	public static void bindBody(EntryLinkLayout view, ImprintEntry entry)
	{
		// Rebuilds every child view of the layout on each call.
		view.setBody(entry);
	}

	@BindingAdapter("analyticsManager")
	public static void bindAnalyticsManager(EntryLinkLayout view, AnalyticsActions analytics)
	{
		// setBody copies the current manager into each span it builds, so a manager set after the
		// body is bound reaches only spans built by a later setBody call.
		view.setAnalyticsManager(analytics);
	}
}
