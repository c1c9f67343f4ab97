package com.sysalio.driversguide.ui.home.illustration;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.sysalio.driversguide.ReadingScreenActivity;

/**
 * Hosts the search by illustration: the default picture of the active manual, or the picture of
 * the target an illustration hotspot led to.
 */
public class SearchByIllustrationActivity extends ReadingScreenActivity {

    public static Intent createIntent(Context context) {
        return new Intent(context, SearchByIllustrationActivity.class);
    }

    /**
     * The picture of the target, reached from a hotspot with that title; the target is also the
     * parent, so the title shows in the toolbar.
     */
    static Intent createIntent(Context context, String target, String title) {
        Intent intent = createIntent(context);
        intent.putExtra("parent_target", target);
        intent.putExtra("picture_search_entry_target", target);
        intent.putExtra("title", title);
        return intent;
    }

    @Override
    protected Fragment createFragment() {
        return PictureSearchFragment.newInstance(getIntent().getStringExtra("parent_target"),
                getIntent().getStringExtra("picture_search_entry_target"),
                getIntent().getStringExtra("title"),
                getIntent().getStringExtra("subtitle"));
    }
}
