/*
 * Link span that starts its intent and then hands the analytics manager to an optional callback.
 */
package com.sysalio.driversguide.ui.home.imprint.entry;

import android.content.Intent;
import android.view.View;

import com.sysalio.driversguide.analytics.AnalyticsActions;

class AnalyticsLinkSpan extends IntentLinkSpan
{
	private AnalyticsActions analyticsManager;
	private LinkClickCallback callback;

	AnalyticsLinkSpan(Intent intent, AnalyticsActions analytics, LinkClickCallback callback)
	{
		super(intent);
		analyticsManager = analytics;
		this.callback = callback;
	}

	@Override
	public void onClick(View widget)
	{
		// The callback runs after the start attempt, even when no activity resolved and only a log
		// line was written; a null callback leaves plain navigation.
		super.onClick(widget);

		if (callback != null)
		{
			callback.onLinkClick(analyticsManager);
		}
	}
}
