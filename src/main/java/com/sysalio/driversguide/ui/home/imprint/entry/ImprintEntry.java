/*
 * Fixed catalogue of imprint sections, each pairing a sort position with its content: a plain
 * text, a formatted text or a list of link captions. getVisibleEntries orders the constants by
 * that position and removes DATA outside Turkey. Callers therefore receive eight entries outside
 * Turkey and nine in Turkey.
 */
package com.sysalio.driversguide.ui.home.imprint.entry;

import com.sysalio.driversguide.util.BrandStringsKt;
import com.sysalio.driversguide.util.Country;
import com.bmwi.driversguide.china.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

public enum ImprintEntry
{
	HEADER(0, new TextEntry(R.string.main_info_headline, R.string.main_info_version, EntryContentType.APP_VERSION)),
	/**
	 * Anonymous ArrayList subclass filled in its initializer; the add order is the row order
	 * EntryLinkLayout draws.
	 */
	SUPPORT(1, new ListEntry(R.string.main_info_support_headline, new ArrayList<Integer>()
	{{
			add(R.string.main_info_faq_link_caption);
			add(R.string.main_info_contact_support_link_caption);
		}})),
	ABOUT(2, new ListEntry(R.string.main_info_disclaimer_ba_headline, new ArrayList<Integer>()
	{{
			add(R.string.main_info_disclaimer_link);
			add(R.string.privacy_policy);
		}})),
	/**
	 * The body id comes from BrandStringsKt once, when the enum is initialised, so it stays fixed
	 * for the process.
	 */
	IMPRINT(3, new TextEntry(R.string.imprint_headline_default, BrandStringsKt.getImprintContentId(), EntryContentType.IMPRINT_CONTACT_INFO)),
	DATA(4, new TextEntry(R.string.main_info_disclaimer_data_headline, R.string.main_info_disclaimer_data_content, EntryContentType.PRODUCT)),
	USAGE(5, new TextEntry(R.string.main_info_disclaimer_usage_headline, R.string.main_info_disclaimer_usage_content, EntryContentType.PRODUCT)),
	CREATOR(6, new TextEntry(R.string.main_info_disclaimer_creator_headline, R.string.main_info_disclaimer_creator_content, EntryContentType.LIABILITY_BRAND_TITLE)),
	LIABILITY(7, new TextEntry(R.string.main_info_disclaimer_haftung_headline, R.string.main_info_disclaimer_haftung_content, EntryContentType.LIABILITY_BRAND_TITLE)),
	LICENSE(8, new TextEntry(R.string.main_info_disclaimer_license_headline, R.string.main_info_disclaimer_license_content, EntryContentType.LEGAL_ENTITY));

	private ImprintEntryBase content;
	private LinkClickCallback clickListener;
	private int sortOrder;

	/**
	 * Every constant uses this form, so the click listener is null for each one and link spans get
	 * no callback.
	 */
	ImprintEntry(int sortOrder, ImprintEntryBase content)
	{
		this(sortOrder, content, null);
	}

	ImprintEntry(int sortOrder, ImprintEntryBase content, LinkClickCallback clickListener)
	{
		this.sortOrder = sortOrder;
		this.content = content;
		this.clickListener = clickListener;
	}

	public ImprintEntryBase getContent()
	{
		return content;
	}

	public LinkClickCallback getClickListener()
	{
		return clickListener;
	}

	/**
	 * The Data entry is only shown in Turkey.
	 * @return all that should be shown to the user
	 */
	public static ImprintEntry[] getVisibleEntries()
	{
		ImprintEntry entries[] = values();

		// values() returns a fresh array on each call, so sorting it in place does not disturb the
		// enum.
		Arrays.sort(entries, (a, b) -> Integer.compare(a.sortOrder, b.sortOrder));

		if (Country.fromLocale(Locale.getDefault()) != Country.TURKEY)
		{
			int arrayIndex = 0;
			// Sized one short because DATA occurs exactly once: 9 constants yield 8, with
			// arrayIndex ending at 8.
			ImprintEntry[] shortenedEntries = new ImprintEntry[entries.length - 1];
			for (int i = 0; i < entries.length; i++)
			{
				if (entries[i] != ImprintEntry.DATA)
				{
					shortenedEntries[arrayIndex] = entries[i];
					arrayIndex++;
				}
			}
			return shortenedEntries;
		}
		else
		{
			return entries;
		}
	}
}
