/*
 * Shows one article in its own screen. The extras from newIntent or newSearchIntent are copied
 * into ArticleFragment's arguments by createFragment.
 */
package com.sysalio.driversguide.ui.home.article;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.sysalio.driversguide.ReadingScreenActivity;

public class ArticleViewerActivity extends ReadingScreenActivity {

    public static Intent newIntent(Context packageContext, String source, String title,
            String target) {
        Intent intent = new Intent(packageContext, ArticleViewerActivity.class);
        intent.putExtra("source", source);
        intent.putExtra("title", title);
        intent.putExtra("target", target);
        return intent;
    }

    /**
     * Adds search_result true to the same extras, which makes the fragment hide the search bar and
     * changes its FAB margin on phones.
     */
    public static Intent newSearchIntent(Context packageContext, String source, String title,
            String target) {
        Intent intent = newIntent(packageContext, source, title, target);
        intent.putExtra("search_result", true);
        return intent;
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up closes this screen instead of navigating to a parent.
        finish();
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected Fragment createFragment() {
        // search_result defaults to false for intents built by newIntent.
        return ArticleFragment.newInstance(getIntent().getStringExtra("source"),
                getIntent().getStringExtra("title"),
                getIntent().getStringExtra("target"),
                getIntent().getBooleanExtra("search_result", false));
    }
}
