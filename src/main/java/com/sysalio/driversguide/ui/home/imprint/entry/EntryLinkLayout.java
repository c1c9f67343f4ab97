/*
 * Renders the body of one imprint entry as text views, one per list item or a single one for a
 * text entry. Items with a known resource id get a clickable span that starts a chosen intent and
 * reports through the entry's click callback. Other text is linkified so plain URLs, emails and
 * numbers become links. Spans copy the analytics manager when they are built, so it must be set
 * before setBody.
 */
package com.sysalio.driversguide.ui.home.imprint.entry;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sysalio.driversguide.analytics.AnalyticsActions;
import com.sysalio.driversguide.store.PolicyStore;
import com.sysalio.driversguide.model.api.policies.PrivacyPolicy;
import com.sysalio.driversguide.ui.home.imprint.about.AboutHandbookActivity;
import com.sysalio.driversguide.ui.home.imprint.faq.FAQActivity;
import com.sysalio.driversguide.ui.home.imprint.privacypolicy.PolicyDetailsActivity;
import com.sysalio.driversguide.ui.home.pdf.PdfViewerActivity;
import com.sysalio.driversguide.util.AppUtils;
import com.sysalio.driversguide.util.LocaleRegion;
import com.bmwi.driversguide.china.R;
import com.google.gson.Gson;

import io.github.inflationx.calligraphy3.CalligraphyUtils;

/**
 * Layout showing the body of an imprint entry as text views, which perform a click action depending on the content of the link
 */
public class EntryLinkLayout extends LinearLayout
{
	/**
	 * Copied into each AnalyticsLinkSpan when setBody runs; if it is still null, the spans receive
	 * null.
	 */
	private AnalyticsActions analyticsManager;

	public EntryLinkLayout(Context context)
	{
		super(context);
	}

	public EntryLinkLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public EntryLinkLayout(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
	}

	public void setAnalyticsManager(AnalyticsActions analytics)
	{
		analyticsManager = analytics;
	}

	public void setBody(final ImprintEntry entry)
	{
		Context context = getContext();
		// Clears the views of a previous bind so a recycled layout does not keep the old entry's
		// rows.
		removeAllViews();

		// Casts without a check, so the entry content must be a TextEntry, ListEntry included. A
		// ListEntry has body id 0, so getBody returns null here and only the list branch below is
		// used.
		String entryTitle = ((TextEntry) entry.getContent()).getBody(context);
		if (entry.getContent() instanceof ListEntry)
		{
			for (Integer itemId : ((ListEntry) entry.getContent()).getItems())
			{
				TextView itemTextView = new TextView(getContext());
				CalligraphyUtils.applyFontToTextView(getContext(), itemTextView, getContext().getString(R.string.font_regular));
				String itemTitle = getContext().getString(itemId);
				Intent itemIntent = null;

				// Contact support appears only in the special region; elsewhere the row is skipped
				// and no view is added.
				if (itemId.equals(R.string.main_info_contact_support_link_caption))
				{
					if (!LocaleRegion.Companion.isCurrentCountrySpecialRegion())
					{
						continue;
					}
					itemIntent = ((ListEntry) entry.getContent()).createContactIntent(context);
				}
				else if (itemId.equals(R.string.main_info_faq_link_caption))
				{
					itemIntent = new Intent(getContext(), FAQActivity.class);
				}
				else if (itemId.equals(R.string.main_info_disclaimer_link))
				{
					itemIntent = new Intent(getContext(), AboutHandbookActivity.class);
				}
				else if (itemId.equals(R.string.privacy_policy))
				{
					// China opens the bundled PDF; other builds show the stored policy text, or
					// drop the row when no policy has been stored.
					if(AppUtils.isChina())
					{
						String pdfTitle = getContext().getString(R.string.privacy_policy);
						itemIntent = PdfViewerActivity.Companion.createIntent(getContext(), R.raw.cn_privacy_policy, pdfTitle);
					}
					else
					{
						// Built over the POLICY_PREFS shared preferences and a Gson instance, and
						// read again on every setBody call.
						PolicyStore policyStore = new PolicyStore(context.getSharedPreferences("POLICY_PREFS", Context.MODE_PRIVATE), new Gson());
						PrivacyPolicy privacyPolicy = policyStore.getPrivacyPolicy();
						if (privacyPolicy != null)
						{
							itemIntent = new Intent(getContext(), PolicyDetailsActivity.class);
							itemIntent.putExtra(PolicyDetailsActivity.EXTRA_POLICY_BODY, privacyPolicy.policyBodyText());
						}
						else
						{
							continue;
						}
					}
				}

				// Items without a matching id keep a null intent and fall to the linkify branch.
				if (itemIntent != null)
				{
					SpannableString itemSpannableTitle = new SpannableString(itemTitle);
					itemSpannableTitle.setSpan(new AnalyticsLinkSpan(itemIntent, analyticsManager, entry.getClickListener()), 0, itemSpannableTitle.length(), 0);
					itemTextView.setText(itemSpannableTitle);
				}
				else
				{
					SpannableString itemSpannableTitle = SpannableString.valueOf(itemTitle);
					Linkify.addLinks(itemSpannableTitle, Linkify.ALL);
					itemTextView.setText(itemSpannableTitle);
				}
				// Without LinkMovementMethod neither the clickable spans nor the linkified spans
				// would receive taps.
				itemTextView.setMovementMethod(LinkMovementMethod.getInstance());
				addView(itemTextView);
			}
		}
		else if (entryTitle != null)
		{
			TextView titleTextView = new TextView(getContext());
			CalligraphyUtils.applyFontToTextView(getContext(), titleTextView, getContext().getString(R.string.font_regular));
			Intent titleIntent = ((TextEntry) entry.getContent()).createIntent(context);
			// createIntent returns null unless the entry has an activity class or URL resource,
			// and then the title is linkified instead. An empty title gets no text, but its view
			// is still added.
			if (titleIntent != null)
			{
				SpannableString spannableTitle = new SpannableString(entryTitle);
				spannableTitle.setSpan(new AnalyticsLinkSpan(titleIntent, analyticsManager, entry.getClickListener()), 0, spannableTitle.length(), 0);
				titleTextView.setText(spannableTitle);
			}
			else if (!TextUtils.isEmpty(entryTitle))
			{
				SpannableString spannableTitle = SpannableString.valueOf(entryTitle);
				Linkify.addLinks(spannableTitle, Linkify.ALL);
				titleTextView.setText(spannableTitle);
			}

			titleTextView.setMovementMethod(LinkMovementMethod.getInstance());
			addView(titleTextView);
		}
	}
}
