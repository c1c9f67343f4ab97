/*
 * Defines the contract for a manual list item: title, subtitle, optional image file and an intent
 * source. By default an item is available and does nothing for analytics on open or on result.
 */
package com.sysalio.driversguide.model.data;

import android.content.Context;
import android.content.Intent;

import com.sysalio.driversguide.analytics.AnalyticsActions;

import io.reactivex.Single;

import java.io.File;

public abstract class ManualItem {

    public abstract String getTitle();

    public abstract File getFile(Context context);

    public abstract boolean hasFile();

    public abstract String getSubtitle();


    public boolean isUnavailable(){
        return false;
    }

    public abstract Single<Intent> createIntent(Context context);

    public void open(AnalyticsActions analytics) {
        // do nothing
    }

    public void onActivityResult(AnalyticsActions analytics, int result, Intent data) {
        // do nothing
    }
}
