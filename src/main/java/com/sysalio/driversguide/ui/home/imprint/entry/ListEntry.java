/*
 * Text entry with only a title, plus an ordered list of string resource ids shown as separate
 * rows.
 */
package com.sysalio.driversguide.ui.home.imprint.entry;

import java.util.List;

class ListEntry extends TextEntry
{
	private List<Integer> items;

	ListEntry(int titleResId, List<Integer> items)
	{
		super(titleResId);
		this.items = items;
	}

	List<Integer> getItems()
	{
		return items;
	}
}
