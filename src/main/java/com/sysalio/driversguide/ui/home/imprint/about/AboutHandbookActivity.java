/*
 * Screen that hosts the about-handbook fragment through the base reading screen, with the
 * navigation drawer switched off.
 */
package com.sysalio.driversguide.ui.home.imprint.about;

import androidx.fragment.app.Fragment;

import com.sysalio.driversguide.ReadingScreenActivity;

public class AboutHandbookActivity extends ReadingScreenActivity
{

	@Override
	protected boolean isDrawerEnabled()
	{
		return false;
	}

	@Override
	protected Fragment createFragment()
	{
		return AboutHandbookFragment.newInstance();
	}
}
