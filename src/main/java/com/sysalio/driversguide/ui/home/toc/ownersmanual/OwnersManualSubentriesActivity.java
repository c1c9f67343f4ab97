/*
 * Launches the owners-manual subentries screen: createIntent packs the link target, the entry uid
 * and the analytics content group into extras, and createFragment unpacks the first two into a new
 * OwnersManualSubentriesFragment.
 */
package com.sysalio.driversguide.ui.home.toc.ownersmanual;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.sysalio.driversguide.ReadingScreenActivity;
import com.sysalio.driversguide.analytics.AnalyticsCategory;
import com.sysalio.driversguide.model.data.ManualEntry;
import com.sysalio.driversguide.model.data.ManualLink;

public class OwnersManualSubentriesActivity extends ReadingScreenActivity {

    public static Intent createIntent(Context context, ManualLink link, ManualEntry manualEntry,
                                      AnalyticsCategory contentGroup) {
        Intent intent = new Intent(context, OwnersManualSubentriesActivity.class);
        intent.putExtra("manual_link_target", link.getTarget());
        intent.putExtra("manual_entry_uid", manualEntry.getUid());
        // Not read by createFragment; only the target and the uid reach the fragment.
        intent.putExtra("content_group", contentGroup);
        return intent;
    }

    @Override
    protected Fragment createFragment() {
        return OwnersManualSubentriesFragment.newInstance(getIntent().getStringExtra("manual_link_target"),
                                                          getIntent().getIntExtra("manual_entry_uid", -1));
    }
}
