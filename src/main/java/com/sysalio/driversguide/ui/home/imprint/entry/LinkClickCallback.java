/*
 * Callback run after an imprint link click, given the analytics manager captured in the span.
 */
package com.sysalio.driversguide.ui.home.imprint.entry;

import com.sysalio.driversguide.analytics.AnalyticsActions;

interface LinkClickCallback
{
	void onLinkClick(AnalyticsActions analyticsManager);
}
