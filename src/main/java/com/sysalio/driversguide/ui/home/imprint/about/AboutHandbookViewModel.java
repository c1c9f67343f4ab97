/*
 * Bindable view model that presents the "show about handbook" preference inverted as a "don't show
 * again" flag, reading and writing it through the tracker with no local copy.
 */
package com.sysalio.driversguide.ui.home.imprint.about;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.sysalio.driversguide.BR;
import com.sysalio.driversguide.backend.analytics.AnalyticsTracker;

public class AboutHandbookViewModel extends BaseObservable
{
	private AnalyticsTracker preferences;

	AboutHandbookViewModel(AnalyticsTracker preferences)
	{
		this.preferences = preferences;
	}

	public void setDontShowAgain(boolean dontShowAgain)
	{
		// Acts only on a change: checking the box while the page is still shown calls
		// setShowAboutHandbook(false) and notifies once, and a repeat call with true does nothing.
		if (isDontShowAgain() != dontShowAgain)
		{
			preferences.setShowAboutHandbook(!dontShowAgain);
			// generated binding id of the changed property
			notifyPropertyChanged(BR.disclaimerSkipped);
		}
	}

	@Bindable
	public boolean isDontShowAgain()
	{
		return !preferences.shouldShowAboutHandbook();
	}
}
