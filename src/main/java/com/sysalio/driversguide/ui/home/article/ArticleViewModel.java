/*
 * Backs the article screen's data binding. It holds the current article URL, the scroll position
 * and the FAB state, and it supplies the WebViewClient that routes the links the page opens.
 * loadFile resolves a file path into currentUrl and notifies the bindings. When a page finishes
 * loading, the client injects the font-size and bookmark scripts, then either restores a pending
 * scroll position or scrolls to the URL's anchor. Link handling tries, in order, missing local
 * files, bookmark schemes, video links and external links. Video links are published as Animations
 * through animationSubject, and bookmark toggles check BookmarkRepository to decide whether to add
 * or remove.
 */
package com.sysalio.driversguide.ui.home.article;

import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;
import androidx.databinding.Observable;
import androidx.databinding.ObservableInt;

import com.sysalio.driversguide.BR;
import com.sysalio.driversguide.analytics.AnalyticsActions;
import com.sysalio.driversguide.model.data.Animation;
import com.sysalio.driversguide.store.BookmarkRepository;
import com.sysalio.driversguide.store.ManualRepository;
import com.sysalio.driversguide.util.AppUtils;
import com.sysalio.driversguide.util.FileUtils;
import com.bmwi.driversguide.china.R;

import io.reactivex.Maybe;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.io.File;

import timber.log.Timber;

public class ArticleViewModel extends BaseObservable {

    private ManualRepository manualRepository;
    private BookmarkRepository bookmarkRepository;
    private String filePath;
    private Context context;
    private String currentUrl;
    private final ObservableInt scrollPosition = new ObservableInt();
    private Subject<Animation> animationSubject;
    private AnalyticsActions analytics;
    /**
     * -1 means there is no saved position to restore. onPageFinished consumes a real value once
     * and then resets it to -1.
     */
    private int pendingScrollPosition = -1;
    /**
     * True only when the source stream last reported true on a phone; on tablets it always stays
     * false.
     */
    private boolean fabVisible;
    private boolean isTablet;
    private boolean searchResult;

    ArticleViewModel(Context context, ManualRepository manualRepository,
            BookmarkRepository bookmarkRepository, AnalyticsActions analytics,
            io.reactivex.Observable<Boolean> fabVisibleSource,
            boolean searchResult,
            boolean isTablet) {
        this.context = context;
        this.manualRepository = manualRepository;
        this.bookmarkRepository = bookmarkRepository;
        this.analytics = analytics;
        this.isTablet = isTablet;
        this.searchResult = searchResult;
        animationSubject = PublishSubject.create();

        // Each emission updates fabVisible and re-notifies the FAB visibility property. Scroll
        // changes re-notify it too, because visibility also depends on whether the scroll position
        // is 0.
        fabVisibleSource.map(visible -> visible && !isTablet)
                .subscribe(visible -> {
                    fabVisible = visible;
                    notifyPropertyChanged(BR.scrollToTopFabVisibility);
                },
                        throwable -> Timber.e(throwable, "Error setting FAB visibility"));
        scrollPosition.addOnPropertyChangedCallback(
                new OnPropertyChangedCallback() {
                    @Override
                    public void onPropertyChanged(Observable sender, int propertyId) {
                        notifyPropertyChanged(BR.scrollToTopFabVisibility);
                    }
                });
    }

    private void handleHotspotUrl(String url) {
        // Only links containing ?title or ?hotspot=true are reported to analytics.
        if (url.contains("?title") || url.contains("?hotspot=true")) {
            analytics.trackArticleLink(url);
        }
    }

    /**
     * Takes the part after '#' of each bookmark link for this file and joins the parts with '|'.
     * For example, links a.html#x and a.html#y give disableBookmarks("x|y", popup text). With no
     * bookmarks, reduce emits nothing, so no script runs.
     */
    private Maybe<String> buildBookmarkScript() {
        return manualRepository.getManual()
                .flatMap(manual -> bookmarkRepository.getBookmarks(manual, filePath).firstOrError())
                .flatMapObservable(io.reactivex.Observable::fromIterable)
                .map(bookmark -> bookmark.getLink().split("#")[1])
                .reduce((bookmarkId1, bookmarkId2) -> bookmarkId1 + "|" + bookmarkId2)
                .map(bookmarks -> "disableBookmarks(\"" + bookmarks + "\", \"" + context.getString(
                        R.string.popup_bookmark_set) + "\")");
    }

    private String buildFontSizeScript() {
        // Maps the system font scale to a level from 1 to 4. A scale of 1.0 gives round(0) = 0,
        // which is clamped to 1; 1.15 gives 2; 1.3 or larger gives 4.
        float fontScale = context.getResources().getConfiguration().fontScale;
        int actualSize = Math.min(
                4,
                Math.max(1,
                        Math.round(
                                (fontScale - 1.0F) * 4.0F
                                        / 0.29999995F)));
        return "setFontSize(" + actualSize + ", " + AppUtils.isTablet(
                context) + ")";
    }

    void setCurrentUrl(String currentUrl) {
        this.currentUrl = currentUrl;
        // notifyChange refreshes every bound property, including getCurrentUrl.
        notifyChange();
    }

    @Bindable
    public WebViewClient getWebViewClient() {
        // A new client is created on each call.
        return new WebViewClient() {
            private boolean handleUrl(Uri uri) {
                handleHotspotUrl(uri.toString());
                // Hotspot tracking runs for every link first, then the four handlers short-circuit
                // in this order. A link that passes all four, which means an existing file: URI,
                // returns false and loads in the WebView.
                return handleMissingFile(uri) || handleBookmarkUri(uri) || handleVideoUri(uri)
                        || openExternalLink(uri);
            }

            @Override
            public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
                // Reloads keep their current position; any other history update scrolls to the new
                // URL's anchor.
                if (isReload) {
                    return;
                }

                scrollToFragment(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // currentUrl is assigned directly here, without notifyChange, so the bindings are
                // not refreshed with the finished page's path.
                manualRepository.resolveFilePath(context, url)
                        .subscribe(s -> currentUrl = s,
                                t -> Timber.e(t, "Failed to update local copy of file path"));

                //Re-enable scrolling
                view.evaluateJavascript(
                        "document.getElementsByTagName('BODY')[0].style.overflow='visible';", null);

                view.evaluateJavascript(buildFontSizeScript(), null);
                buildBookmarkScript().subscribe(
                        script -> view.evaluateJavascript(script, null),
                        e -> Timber.e(e, "Failed to update bookmark state"));
                // A position saved before recreation wins over the URL's anchor and is applied
                // only once.
                if (pendingScrollPosition != -1) {
                    setScrollPosition(
                            pendingScrollPosition);
                    pendingScrollPosition = -1;
                } else {
                    scrollToFragment(view, url);
                }
            }

            @TargetApi(Build.VERSION_CODES.N)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return handleUrl(request.getUrl());
            }

            private void scrollToFragment(WebView view, String url) {
                String script;
                // Uses the text between '#' and any '?'. For example, page.html#sec2?hotspot=true
                // scrolls element sec2 into view, and a URL without '#' does nothing.
                String[] segments = url.split("#");
                if (segments.length > 1) {
                    script = "document.getElementById(\"" + segments[1].split("\\?")[0]
                            + "\").scrollIntoView();";
                    view.evaluateJavascript(script, null);
                }
            }

            @SuppressWarnings("deprecation")
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return handleUrl(Uri.parse(url));
            }
        };
    }


    public void animateScrollToTop() {
        ObjectAnimator.ofInt(scrollPosition, "", 0).setDuration(300).start();
    }


    void loadFile(String filePath) {
        this.filePath = filePath;
        manualRepository
                .resolveFilePath(context, filePath)
                .subscribe(this::setCurrentUrl,
                        t -> Timber.e(t, "Error loading file"));
    }

    void toggleBookmark(String script) {
        // script has the form anchor|title, for example sec2|Brakes, and with currentUrl's
        // relative path p.html the bookmark id becomes p.html#sec2. Both addbookmark and
        // deletebookmark links end up here, and the stored state, not the scheme, decides between
        // add and remove.
        String strippedUrl = FileUtils.getRelativePath(new File(currentUrl));
        String[] segments = script.split("\\|");
        String title = segments[1];
        String anchor = segments[0];
        String bookmarkId = strippedUrl + "#" + anchor;
        manualRepository.getManual()
                .flatMap(manual -> bookmarkRepository.containsBookmark(manual, title, bookmarkId).firstOrError())
                .subscribe(isBookmarked -> {
                    if (isBookmarked) {
                        removeBookmark(title, bookmarkId);
                        analytics.trackBookmarkRemoved(title);
                    } else {
                        addBookmark(title, bookmarkId);
                        analytics.trackBookmarkAdded(title);
                    }
                }, throwable -> Timber.e(throwable, "Error toggling bookmark"));
    }


    private boolean openExternalLink(Uri fileUri) {
        String scheme = fileUri.getScheme();
        // Any scheme other than file, compared ignoring case, is handed to the system with
        // ACTION_VIEW and kept out of the WebView.
        if (!scheme.equalsIgnoreCase("file")) {
            Intent intent = new Intent(Intent.ACTION_VIEW, fileUri);
            context.startActivity(intent);
            return true;
        }

        return false;
    }

    @Bindable
    public int getFabVisibility() {
        // Hidden at the top of the page (position 0) or while fabVisible is set.
        if (scrollPosition.get() == 0 || fabVisible) {
            return View.GONE;
        }
        return View.VISIBLE;
    }

    @Bindable
    public ObservableInt getScrollPosition() {
        return scrollPosition;
    }

    @Bindable
    public String getCurrentUrl() {
        if (pendingScrollPosition != -1) {
            // While a saved position is pending, the anchor is dropped from the URL so that the
            // restored offset positions the page rather than the anchor.
            return currentUrl.split("#")[0];
        }
        return currentUrl;
    }

    private boolean handleVideoUri(Uri fileUri) {
        if (fileUri.getScheme().equals("video")) {
            String fullUrl = fileUri.toString();
            String fileName = fullUrl.substring(fullUrl.lastIndexOf("/") + 1);
            manualRepository.findAnimation(fileName)
                    .subscribe(animationSubject::onNext, t -> Timber.e(t, "Failed to lookup animation"));
            return true;
        }
        return false;
    }

    public void setScrollPosition(int position) {
        scrollPosition.set(position);
    }

    io.reactivex.Observable<Animation> getAnimations() {
        return animationSubject;
    }

    void setPendingScrollPosition(int pendingScrollPosition) {
        this.pendingScrollPosition = pendingScrollPosition;
    }

    private void removeBookmark(final String title, final String bookmarkId) {
        manualRepository.getManual()
                .subscribe(manual -> bookmarkRepository.removeBookmark(manual, title, bookmarkId),
                        throwable -> Timber.e(throwable, "Failed to remove bookmark")
                );
    }

    @Bindable
    public int getFabMargin() {
        // Phones showing a search result use the end-margin dimension; every other case uses the
        // bottom-margin one.
        if (searchResult && !isTablet) {
            return context.getResources()
                    .getDimensionPixelSize(R.dimen.fab_scroll_to_top_margin_end);
        }
        return context.getResources()
                .getDimensionPixelSize(R.dimen.fab_scroll_to_top_margin_bottom);
    }

    boolean handleBookmarkUri(Uri fileUri) {
        String scheme = fileUri.getScheme();
        if (scheme.equals("addbookmark") || scheme.equals("deletebookmark")) {
            // Authority plus path rebuilds the text after the scheme, and decoding restores
            // characters such as '|' that were encoded in the link.
            String url = fileUri.getAuthority() + fileUri.getPath();
            toggleBookmark(Uri.decode(url));
            return true;
        }

        return false;
    }

    boolean handleMissingFile(Uri fileUri) {
        boolean isFileUri = fileUri.getScheme().equals("file");
        // Returning true for a missing local file cancels the navigation, so nothing is loaded.
        if (isFileUri && !new File(fileUri.getPath()).exists()) {
            Timber.w(
                    "Url loading was aborted for Uri %s because the local file does not exist",
                    fileUri);
            return true;
        }

        return false;
    }

    @Bindable
    public boolean isEnabled() {
        return true;
    }

    private void addBookmark(final String title, final String bookmarkId) {
        manualRepository.getManual()
                .subscribe(manual -> bookmarkRepository.addBookmark(manual, title, bookmarkId),
                        throwable -> Timber.e(throwable, "Failed to add bookmark")
                );
    }

    @Bindable
    public int getScrollProgress() {
        return 100;
    }
}
