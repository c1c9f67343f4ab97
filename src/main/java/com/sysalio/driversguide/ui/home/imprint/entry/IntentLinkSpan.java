/*
 * Clickable text span that starts a fixed intent from the clicked view's context.
 */
package com.sysalio.driversguide.ui.home.imprint.entry;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.style.ClickableSpan;
import android.view.View;

import timber.log.Timber;

class IntentLinkSpan extends ClickableSpan
{
	private Intent intent;

	IntentLinkSpan(Intent intent)
	{
		this.intent = intent;
	}

	@Override
	public void onClick(View widget)
	{
		PackageManager pm = widget.getContext().getPackageManager();
		// Checks first that an activity resolves the intent, because startActivity throws when
		// none does; an unresolved intent is only logged.
		if (intent.resolveActivity(pm) != null)
		{
			widget.getContext().startActivity(intent);
		}
		else
		{
			Timber.e("Failed to start activity for intent %s", intent);
		}
	}
}
