package com.sysalio.driversguide.ui.home.toc;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.sysalio.driversguide.ReadingScreenActivity;
import com.sysalio.driversguide.model.data.ManualLink;

/**
 * The table of contents of one section of the manual: the cards of the link's top-level entries.
 */
public class TableOfContentsActivity extends ReadingScreenActivity {

    public static Intent createIntent(Context context, ManualLink link) {
        Intent intent = new Intent(context, TableOfContentsActivity.class);
        intent.putExtra("manual_link_target", link.getTarget());
        return intent;
    }

    @Override
    protected Fragment createFragment() {
        return TableOfContentsFragment.newInstance(getIntent().getStringExtra("manual_link_target"));
    }
}
