/*
 * Hosts one manual article in a WebView through ArticleViewModel and turns the model's video
 * requests into playback. The arguments set in newInstance are read in two places: createPresenter
 * uses the toolbar section and title, and createContentView uses the target file and the
 * search-result flag. The injected repositories must be in place before createContentView builds
 * SearchViewModel and ArticleViewModel. Video links reach playAnimation through getAnimations and
 * start VideoPlayerActivity with request code 1, and that result goes to analytics together with
 * playingAnimation. The download menu item first shows a confirm dialog with request code 2. Back
 * and home walk the WebView's history before leaving the screen.
 */
package com.sysalio.driversguide.ui.home.article;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;

import com.sysalio.driversguide.BaseToolbarFragment;
import com.sysalio.driversguide.DriversGuideApplication;
import com.sysalio.driversguide.analytics.AnalyticsActions;
import com.sysalio.driversguide.databinding.ArticleBinding;
import com.sysalio.driversguide.model.data.Animation;
import com.sysalio.driversguide.service.AnimationDownloadService;
import com.sysalio.driversguide.service.DownloadRegistry;
import com.sysalio.driversguide.store.BookmarkRepository;
import com.sysalio.driversguide.store.ManualRepository;
import com.sysalio.driversguide.ui.VideoPlayerActivity;
import com.sysalio.driversguide.ui.newownersmanual.ProgressDialogFragment;
import com.sysalio.driversguide.ui.shared.ConfirmDialogFragment;
import com.sysalio.driversguide.ui.shared.DownloadDialogFragment;
import com.sysalio.driversguide.ui.shared.ErrorDialogFragment;
import com.sysalio.driversguide.ui.shared.SearchViewModel;
import com.sysalio.driversguide.ui.shared.ToolbarViewModel;
import com.sysalio.driversguide.util.AnimationMapper;
import com.sysalio.driversguide.util.AppUtils;
import com.bmwi.driversguide.china.R;

import java.io.IOException;
import java.util.UUID;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import timber.log.Timber;

public class ArticleFragment extends BaseToolbarFragment {

    private ArticleViewModel viewModel;
    private ArticleBinding binding;
    ManualRepository manualRepository;
    BookmarkRepository bookmarkRepository;
    AnalyticsActions analytics;
    /**
     * The Animation last handed to the player. It is kept across recreation by onSaveInstanceState
     * so that onActivityResult can still credit the playback progress to it.
     */
    private Animation playingAnimation;

    /**
     * The argument keys are read back elsewhere: source and title by createPresenter, target and
     * search_result by createContentView.
     */
    public static ArticleFragment newInstance(String source,
            String title,
            String target,
            boolean searchResult) {
        ArticleFragment fragment = new ArticleFragment();
        Bundle args = new Bundle();
        args.putString("source", source);
        args.putString("title", title);
        args.putString("target", target);
        args.putBoolean("search_result", searchResult);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Shows a non-cancelable progress dialog tagged loading_video, or removes it by that tag.
     * Hiding when no such dialog is showing does nothing.
     */
    private void showLoadingVideo(boolean visible) {
        if (visible) {
            DialogFragment fragment = ProgressDialogFragment.newInstance();
            fragment.setCancelable(false);
            fragment.show(getFragmentManager(), "loading_video");
        } else {
            Fragment progress = getFragmentManager().findFragmentByTag("loading_video");
            if (progress != null) {
                FragmentTransaction ft = getFragmentManager().beginTransaction();
                ft.remove(progress);
                ft.commit();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must run here, before createContentView reads manualRepository,
        // bookmarkRepository and analytics.
        DriversGuideApplication.getComponent(getContext()).inject(this);
        if (savedInstanceState != null) {
            playingAnimation = (Animation) savedInstanceState.getSerializable("playing_animation");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("playing_animation", playingAnimation);
        // scroll_position is restored in createContentView as a pending position, which
        // onPageFinished applies once the page has loaded.
        outState.putInt("scroll_position", viewModel.getScrollPosition().get());
    }

    @Override
    protected void onBackPressed() {
        // Search gets the first chance at back. If it does not consume it, the WebView's history
        // is walked back before the base class handles back.
        if (!binding.getSearchViewModel().handleBackPressed()) {
            WebView webView = binding.webView;
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                super.onBackPressed();
            }
        }
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater,
                R.layout.fragment_article_viewer,
                container,
                false);

        // The search model is built first because its active-subject stream drives
        // ArticleViewModel's FAB visibility.
        SearchViewModel searchViewModel = new SearchViewModel(getContext(), manualRepository);
        boolean searchResult = getArguments().getBoolean("search_result", false);

        viewModel = new ArticleViewModel(getContext(),
                manualRepository,
                bookmarkRepository,
                analytics,
                searchViewModel.getActiveSubject(),
                searchResult,
                AppUtils.isTablet(getContext()));

        binding.setViewModel(viewModel);
        binding.setSearchViewModel(searchViewModel);

        ViewDataBinding searchBinding = binding.searchBar;
        if (searchBinding != null) {
            View searchRoot = searchBinding.getRoot();
            // The search bar is hidden when the article was opened as a search result and shown
            // otherwise.
            searchRoot.setVisibility(searchResult ? View.GONE : View.VISIBLE);
        }

        // Resolves the target to a URL asynchronously; setCurrentUrl then notifies the bindings.
        viewModel.loadFile(getArguments().getString("target"));

        // Each video link followed in the page arrives here as an Animation.
        viewModel.getAnimations()
                .subscribe(this::playAnimation, t -> Timber.e(t, "Failed to play animation"));

        manualRepository.isSearchByIllustrationAvailable()
                .subscribe(searchViewModel::setSearchByIllustrationAvailable,
                        throwable -> Timber.e(throwable,
                                "Error setting search by illustration availability"));

        if (savedInstanceState != null) {
            // -1 means no saved position. Position 0 is a valid value and is restored like any
            // other.
            int scrollPosition = savedInstanceState.getInt("scroll_position", -1);
            if (scrollPosition != -1) {
                viewModel.setPendingScrollPosition(scrollPosition);
            }
        }

        return binding.getRoot();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 1 is the video player started in playAnimation. Its extras give the stopped
        // position and the total length, and each defaults to 0 when absent.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            long positionMs = data.getLongExtra("playerPositionMs", 0);
            long totalMs = data.getLongExtra("videoLengthMs", 0);
            analytics.trackAnimationProgress(playingAnimation, positionMs, totalMs);
        }
        // Request code 2 is the confirm dialog from onOptionsItemSelected; only OK starts the
        // download.
        if (resultCode == Activity.RESULT_OK && requestCode == 2) {
            downloadAnimations();
        }
    }

    /**
     * The menu offers the manual's videos for download, to be played from the device.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.add(Menu.NONE, R.id.menu_item_download_videos, Menu.NONE, R.string.download_videos);
    }

    /**
     * Download asks first (ConfirmDialogFragment, whose OK comes back as request code 2).
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_item_download_videos) {
            ConfirmDialogFragment confirm = ConfirmDialogFragment.newInstance();
            confirm.setTargetFragment(this, 2);
            confirm.show(getFragmentManager(), "confirm_download");
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Downloads the manual's videos in AnimationDownloadService while DownloadDialogFragment shows
     * the progress.
     */
    private void downloadAnimations() {
        // The manual is needed to build the service intent. A single createDownload call on the
        // shared DownloadRegistry gives one downloadId, which goes to both
        // AnimationDownloadService and DownloadDialogFragment.
        manualRepository.getManual().subscribe(manual -> {
            DownloadRegistry registry = DriversGuideApplication.getComponent(getContext())
                    .downloadRegistry();
            UUID downloadId = registry.createDownload();
            getContext().startService(
                    AnimationDownloadService.createIntent(getContext(), downloadId, manual));
            DownloadDialogFragment.newInstance(downloadId)
                    .show(getFragmentManager(), "download_animations");
        }, t -> Timber.e(t, "Failed to start the video download"));
    }

    @SuppressLint("CheckResult")
    private void playAnimation(Animation animation) {
        // The loading dialog appears only when the animation has no local path, so a local file
        // shows none. Both the success branch and the error branch hide the dialog again.
        showLoadingVideo(animation.getLocalPath() == null);
        // The path lookup runs on the io scheduler. Analytics, the dialog and the activity start
        // happen back on the main thread.
        AnimationMapper.getVideoPath(getContext(), animation)
                .subscribeOn(Schedulers.io())
                .map(url -> {
                    Intent intent = new Intent(getContext(), VideoPlayerActivity.class);
                    intent.putExtra("Video Path", url);
                    return intent;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(intent -> {
                    // Set only on success, so a failed lookup leaves the previous animation in
                    // place for onActivityResult.
                    playingAnimation = animation;
                    analytics.trackAnimationStarted(animation);
                    showLoadingVideo(false);
                    startActivityForResult(intent, 1);
                }, t -> {
                    Timber.e(t, "Failed to start video playback");
                    showLoadingVideo(false);
                    //An IOException indicates a connection problem
                    showVideoError(t instanceof IOException ?
                            R.string.popup_connectionproblem_main_content :
                            R.string.popup_unknown_problem_main_content);
                });
    }

    /**
     * Shows the given message in an ErrorDialogFragment tagged video_error.
     */
    private void showVideoError(int stringId) {
        ErrorDialogFragment.newInstance(stringId, false)
                .show(getFragmentManager(), "video_error");
    }

    /**
     * Returns true when it consumed home by going back in the WebView's history; false lets the
     * caller handle home.
     */
    @Override
    protected boolean onHomePressed() {
        final WebView webView = binding.webView;
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected ToolbarViewModel createPresenter() {
        // The title is uppercased for the toolbar; a missing title stays null.
        String section = getArguments().getString("source");
        String title = getArguments().getString("title");
        if (title != null) {
            title = title.toUpperCase();
        }
        return new ToolbarViewModel(getContext(), section, title);
    }

    @Override
    protected boolean shouldShowHomeUp() {
        return true;
    }
}
