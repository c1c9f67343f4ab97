/*
 * Toggle row content that reads its checked state from a SwitchState and sends changes to a
 * SwitchListener, so the entry holds no state itself.
 */
package com.sysalio.driversguide.ui.home.imprint.entry;

import android.content.Context;

class SwitchEntry extends ImprintEntryBase
{
	interface SwitchListener
	{
		void onCheckedChanged(boolean isChecked);
	}

	interface SwitchState
	{
		boolean isOn();
	}

	private SwitchState state;
	private SwitchListener listener;
	private int textResId;

	boolean isChecked()
	{
		return state.isOn();
	}

	String getLabel(Context context)
	{
		// A label id of 0 means no label and yields null.
		if (textResId == 0)
		{
			return null;
		}
		else
		{
			return context.getResources().getString(textResId);
		}
	}

	void setChecked(boolean isChecked)
	{
		// Only forwards the change; isChecked reflects it only if the listener updates the state
		// source.
		listener.onCheckedChanged(isChecked);
	}

	@Override
	public ImprintEntryViewType getType()
	{
		return ImprintEntryViewType.SWITCH_TYPE;
	}
}
