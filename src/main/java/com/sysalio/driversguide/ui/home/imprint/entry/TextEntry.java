/*
 * Text content of an imprint entry: a title resource, an optional body resource formatted by its
 * content type, and an optional click target. getBody resolves the body in order: literal text,
 * then null for a zero id, then content-type formatting, then a plain lookup. getTitle gives the
 * headline and createIntent the link target. It also builds the support email chooser used by list
 * rows.
 */
package com.sysalio.driversguide.ui.home.imprint.entry;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;

import com.sysalio.driversguide.util.AppUtils;
import com.sysalio.driversguide.util.BrandStringsKt;
import com.bmwi.driversguide.china.R;

/**
 * Content for {@link ImprintEntry} of type text
 */
class TextEntry extends ImprintEntryBase
{
	private Class<? extends Activity> activityClass;
	private String text;
	private int titleResId;
	private int bodyResId;
	private int urlResId;
	private EntryContentType contentType;

	TextEntry(int titleResId, int bodyResId, EntryContentType contentType)
	{
		this.titleResId = titleResId;
		this.bodyResId = bodyResId;
		this.contentType = contentType;
	}

	TextEntry(int titleResId)
	{
		this.titleResId = titleResId;
	}

	@Override
	public ImprintEntryViewType getType()
	{
		return ImprintEntryViewType.CONTENT_TYPE;
	}

	Intent createContactIntent(Context context)
	{
		// ACTION_SENDTO with a bare mailto: URI limits the handlers to email apps.
		final Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
		emailIntent.setData(Uri.parse("mailto:"));
		// The recipient is the value of BrandStringsKt.getCountryBrandInfo().
		emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[] {BrandStringsKt.getCountryBrandInfo()});
		emailIntent.putExtra(Intent.EXTRA_SUBJECT, buildEmailSubject(context));
		// The body resource is HTML and is turned into styled text before it becomes the email
		// text.
		emailIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(buildEmailBody(context)));

		// Wrapped in a chooser titled with the contact caption so the user picks the mail app.
		return Intent.createChooser(emailIntent, context.getString(R.string.main_info_contact_support_link_caption));
	}

	/**
	 * Supplies localised email subject
	 * @param context for strings to be fetched from
	 * @return subject
	 */
	private String buildEmailSubject (Context context) {
		// Fills the subject format with the brand name, the app name and the literal platform
		// name.
		return context.getString(R.string.contact_support_email_subject, BrandStringsKt.getBrandName(context), BrandStringsKt.getAppName(context), "Android");
	}

	/**
	 * Supplies localised email body
	 * @param context for strings to be fetched from
	 * @return body
	 */
	private String buildEmailBody (Context context) {
		// Body format arguments, in order: brand and app name joined by a space, device model, the
		// fixed version literal, OS version and device language.
		return context.getString(R.string.contact_support_email_body_html_android, BrandStringsKt.getBrandName(context) + " " + BrandStringsKt.getAppName(context), AppUtils.getDeviceModel(), "2.5.0", AppUtils.getOsVersion(), AppUtils.getDeviceLanguage());
	}

	String getTitle(Context context)
	{
		// Zero means no title and gives null.
		if (titleResId == 0)
		{
			return null;
		}
		else
		{
			return context.getResources().getString(titleResId);
		}
	}

	Intent createIntent(Context context)
	{
		// An activity class wins over a URL when both are set; with neither, the caller gets null.
		if (activityClass != null)
		{
			return new Intent(context, activityClass);
		}

		if (urlResId != 0)
		{
			String url = context.getResources().getString(urlResId);
			return new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		}

		return null;
	}

	String getBody(Context context)
	{
		if (text != null)
		{
			return text;
		}

		// Entries built with the title-only constructor, such as every ListEntry, have bodyResId 0
		// and return null here.
		if (bodyResId == 0)
		{
			return null;
		}

		if (contentType != null)
		{
			switch (contentType)
			{
				case APP_VERSION:
					// For HEADER this yields the version label followed by the fixed version and
					// build literal.
					return context.getString(bodyResId) + " 2.5.0 (20000379)";
				case PRODUCT:
					String brandName = BrandStringsKt.getBrandName(context);
					String appName = BrandStringsKt.getAppName(context);
					String hours = BrandStringsKt.getImprintTelephone(context);

					// The format receives the brand name, the app name and the imprint telephone
					// as its three arguments.
					return context.getString(bodyResId, brandName, appName, hours);
				case LIABILITY_BRAND_TITLE:
					return context.getString(bodyResId, BrandStringsKt.getLiabilityBrandTitle(context));
				case LEGAL_ENTITY:
					return context.getString(bodyResId, BrandStringsKt.getLegalEntity(context));
				case IMPRINT_CONTACT_INFO:
					// Only the row variant of the imprint text takes email, telephone and hours;
					// any other imprint id is looked up unformatted.
					if (BrandStringsKt.getImprintContentId() == R.string.main_info_disclaimer_imprint_content_row)
					{
						String email = BrandStringsKt.getImprintEmail(context);
						String telephone = BrandStringsKt.getImprintTelephone(context);
						String h = BrandStringsKt.getImprintHours(context);

						return context.getString(bodyResId, email, telephone, h);
					}
					return context.getString(bodyResId);
			}
		}

		// Reached when contentType is null or is not one of the cases above.
		return context.getResources().getString(bodyResId);
	}
}
