package com.sysalio.driversguide.ui.home.imprint.entry;

/**
 * Content of an {@link ImprintEntry}: its type picks the row that shows it.
 */
public abstract class ImprintEntryBase
{
	public abstract ImprintEntryViewType getType();
}
