/*
 * Abstract binding for the article layout. It exposes the web view and the search bar's own
 * binding to callers. It keeps the search view model in a protected field, which the implementing
 * class fills in its setter so that the getter can return it.
 */
package com.sysalio.driversguide.databinding;

import android.view.View;
import android.webkit.WebView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sysalio.driversguide.ui.home.article.ArticleViewModel;
import com.sysalio.driversguide.ui.shared.SearchViewModel;

/**
 * Binding of layout fragment_article_viewer.
 */
public abstract class ArticleBinding extends ViewDataBinding {

    public final WebView webView;

    /**
     * Null where the layout has no search bar.
     */
    public final ViewDataBinding searchBar;

    protected SearchViewModel mSearchViewModel;

    protected ArticleBinding(DataBindingComponent bindingComponent, View root,
            int localFieldCount, WebView webView, ViewDataBinding searchBar) {
        super(bindingComponent, root, localFieldCount);
        this.webView = webView;
        this.searchBar = searchBar;
    }

    public abstract void setViewModel(ArticleViewModel viewModel);

    public abstract void setSearchViewModel(SearchViewModel searchViewModel);

    public SearchViewModel getSearchViewModel() {
        return mSearchViewModel;
    }
}
