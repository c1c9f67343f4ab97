/*
 * View model for one result row: it exposes the entry's title to data binding and, when the row is
 * tapped, logs the search with the current query and opens the article in the article viewer.
 */
package com.sysalio.driversguide.ui.home.search;

import android.content.Context;
import android.content.Intent;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.sysalio.driversguide.analytics.AnalyticsActions;
import com.sysalio.driversguide.model.data.IndexEntry;
import com.sysalio.driversguide.ui.home.article.ArticleViewerActivity;
import com.bmwi.driversguide.china.R;

import io.reactivex.subjects.BehaviorSubject;

public class SearchResultViewModel extends BaseObservable {

    private Context context;
    private IndexEntry entry;
    private BehaviorSubject<String> queryRelay;
    private AnalyticsActions analyticsActions;

    SearchResultViewModel(Context context, AnalyticsActions analyticsActions,
                          BehaviorSubject<String> queryRelay) {
        this.context = context;
        this.analyticsActions = analyticsActions;
        this.queryRelay = queryRelay;
    }

    /* Binders */

    @Bindable
    public String getTitle() {
        // Requires setEntry to have run first; entry is null until the holder binds a row.
        return entry.getTitle();
    }

    /* Commands */

    public void openArticle() {
        // The query is read from the shared subject at tap time, so analytics gets the text that
        // is in the search field now.
        analyticsActions.trackSearchByText(entry, queryRelay.getValue());
        String screenTitle = context.getString(R.string.search_headline);
        Intent intent = ArticleViewerActivity.newSearchIntent(context, screenTitle, entry.getTitle(), entry.getTarget());
        context.startActivity(intent);
    }

    /* Models */

    void setEntry(IndexEntry entry) {
        this.entry = entry;
        // notifyChange refreshes every bindable property, which here is just the title.
        notifyChange();
    }
}
