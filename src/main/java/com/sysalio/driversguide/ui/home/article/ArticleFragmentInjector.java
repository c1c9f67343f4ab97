/*
 * Static setters for ArticleFragment's package-private manualRepository, bookmarkRepository and
 * analytics fields, which is why those fields cannot be private. Each field must be set before the
 * fragment's createContentView reads it.
 */
package com.sysalio.driversguide.ui.home.article;

import com.sysalio.driversguide.analytics.AnalyticsActions;
import com.sysalio.driversguide.store.BookmarkRepository;
import com.sysalio.driversguide.store.ManualRepository;

public final class ArticleFragmentInjector {

    public static void injectManualRepository(ArticleFragment instance, ManualRepository value) {
        instance.manualRepository = value;
    }

    public static void injectBookmarkRepository(ArticleFragment instance,
            BookmarkRepository value) {
        instance.bookmarkRepository = value;
    }

    public static void injectAnalytics(ArticleFragment instance, AnalyticsActions value) {
        instance.analytics = value;
    }
}
