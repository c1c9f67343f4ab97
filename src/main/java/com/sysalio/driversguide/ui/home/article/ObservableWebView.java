/*
 * A WebView that forwards each scroll change to at most one ScrollListener, set with
 * setScrollListener; setting a new one replaces the previous one.
 */
package com.sysalio.driversguide.ui.home.article;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * A WebView implementation that offers an observable scrolling method .
 */
public class ObservableWebView extends WebView {

    private ScrollListener scrollListener;


    public ObservableWebView(Context context) {
        super(context);
    }

    public ObservableWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ObservableWebView(Context context, AttributeSet attrs, int defStyleAttr,
            int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // The built-in scroll handling runs first. The listener receives only the new left and top
        // offsets, and nothing is forwarded until a listener is set.
        if (scrollListener != null) {
            scrollListener.onScrolled(l, t);
        }
    }

    public void setScrollListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }


    public interface ScrollListener {

        /**
         * l and t are the view's new horizontal and vertical scroll offsets.
         */
        void onScrolled(int l, int t);
    }
}
