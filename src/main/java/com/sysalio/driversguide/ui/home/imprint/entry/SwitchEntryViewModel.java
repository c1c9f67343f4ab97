/*
 * Bindable link between a switch row layout and its SwitchEntry, exposing the checked state and
 * the label and forwarding user toggles.
 */
package com.sysalio.driversguide.ui.home.imprint.entry;

import android.content.Context;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.sysalio.driversguide.BR;

public class SwitchEntryViewModel extends BaseObservable
{
	private Context context;
	private SwitchEntry entry;

	SwitchEntryViewModel(Context context)
	{
		this.context = context;
	}

	void setEntry(ImprintEntry imprintEntry)
	{
		// Any other content type throws, so only switch entries may be bound to this holder.
		if (imprintEntry.getContent() instanceof SwitchEntry)
		{
			entry = (SwitchEntry) imprintEntry.getContent();
			// generated binding ids of the summary and the checked state
			notifyPropertyChanged(BR.switchLabel);
			notifyPropertyChanged(BR.switchEnabled);
		}
		else
		{
			throw new IllegalArgumentException("ImprintEntry is not a switch entry");
		}
	}

	@Bindable
	public boolean isChecked()
	{
		// Throws a NullPointerException if read before setEntry.
		return entry.isChecked();
	}

	@Bindable
	public String getSummary()
	{
		return entry.getLabel(context);
	}

	public void setChecked(boolean isChecked)
	{
		// Skips when the value is unchanged, so a binding that writes back the current state
		// neither calls the listener nor notifies again.
		if (isChecked() != isChecked)
		{
			entry.setChecked(isChecked);
			notifyPropertyChanged(BR.switchEnabled);
		}
	}
}
