/*
 * Links the article web view and its scroll-to-top button to ArticleViewModel in both directions.
 * The constructor attaches the scroll and click listeners once, and setViewModel registers the
 * view model as observable slot 0. executeBindings pushes the client, settings, URL, scroll
 * position and button state into the views. loadedUrl and clientOf record what was already
 * applied, so a rebind repeats neither a URL load nor a client change.
 */
package com.sysalio.driversguide.databinding;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sysalio.driversguide.BR;
import com.sysalio.driversguide.ui.home.article.ArticleViewModel;
import com.sysalio.driversguide.ui.home.article.ObservableWebView;
import com.sysalio.driversguide.ui.shared.SearchViewModel;
import com.bmwi.driversguide.china.R;

/**
 * Binding of layout fragment_article_viewer (and its sw600dp variant, which has no search bar).
 * The web view takes the view model's client once, loads its URL when that changes, and scrolls
 * to its position, which its own scrolling writes back; the scroll-to-top button takes the view
 * model's visibility and margin and scrolls up on a click; the search bar shows the search view
 * model.
 */
public class FragmentArticleViewerBindingImpl extends ArticleBinding {

    private final View scrollToTopButton;
    private ArticleViewModel mViewModel;
    /**
     * The view model whose client is installed; each new view model gets its client set once.
     */
    private ArticleViewModel clientOf;
    /**
     * The URL seen at the previous rebind, including null.
     */
    private String loadedUrl;

    public FragmentArticleViewerBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1, (WebView) root.findViewById(R.id.article),
                searchBar(root));
        scrollToTopButton = root.findViewById(R.id.scroll_to_top_fab);
        ((ObservableWebView) webView).setScrollListener((left, top) -> {
            // Scroll events write the top offset back. executeBindings scrolls only when that
            // offset differs, so the round trip settles instead of repeating.
            if (mViewModel != null) {
                mViewModel.setScrollPosition(top);
            }
        });
        scrollToTopButton.setOnClickListener(view -> mViewModel.animateScrollToTop());
    }

    private static ViewDataBinding searchBar(View root) {
        View searchBar = root.findViewById(R.id.search_bar);
        // The sw600dp variant has no search_bar view, so the base class gets null.
        return searchBar == null ? null : DataBindingUtil.bind(searchBar);
    }

    @Override
    public void setViewModel(ArticleViewModel viewModel) {
        updateRegistration(0, viewModel);
        mViewModel = viewModel;
        requestRebind();
    }

    @Override
    public void setSearchViewModel(SearchViewModel searchViewModel) {
        mSearchViewModel = searchViewModel;
        // The search view model reaches the search bar only in executeBindings.
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId == BR.viewModel) {
            setViewModel((ArticleViewModel) value);
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void executeBindings() {
        if (searchBar != null && mSearchViewModel != null) {
            searchBar.setVariable(BR.viewModel, mSearchViewModel);
        }
        ArticleViewModel viewModel = mViewModel;
        if (viewModel == null) {
            return;
        }
        if (clientOf != viewModel) {
            clientOf = viewModel;
            webView.setWebViewClient(viewModel.getWebViewClient());
        }
        webView.getSettings().setJavaScriptEnabled(viewModel.isEnabled());
        // The text zoom comes from getScrollProgress as it stands.
        webView.getSettings().setTextZoom(viewModel.getScrollProgress());
        String url = viewModel.getCurrentUrl();
        // Loads only when the URL is new to both this binding and the web view. After "a.html" has
        // loaded, a rebind with "a.html" does nothing, while "b.html" loads.
        if (url != null && !url.equals(loadedUrl) && !url.equals(webView.getUrl())) {
            webView.loadUrl(url);
        }
        loadedUrl = url;
        int position = viewModel.getScrollPosition().get();
        if (webView.getScrollY() != position) {
            webView.scrollTo(0, position);
        }
        scrollToTopButton.setVisibility(viewModel.getFabVisibility());
        ((ViewGroup.MarginLayoutParams) scrollToTopButton.getLayoutParams()).bottomMargin =
                viewModel.getFabMargin();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return localFieldId == 0;
    }
}
