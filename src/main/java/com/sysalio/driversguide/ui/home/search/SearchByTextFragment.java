/*
 * Runs the text search screen: each keystroke in the toolbar SearchView goes into a
 * BehaviorSubject, and the results view model built in createContentView filters the manual's
 * index entries against it. The subject is made in onCreate, before the options menu and the
 * content view read it, and its value is saved and restored under the key "query". A separate
 * SearchViewModel handles back presses and the illustration-search flag.
 */
package com.sysalio.driversguide.ui.home.search;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.databinding.DataBindingUtil;

import com.sysalio.driversguide.BaseToolbarFragment;
import com.sysalio.driversguide.DriversGuideApplication;
import com.sysalio.driversguide.analytics.AnalyticsActions;
import com.sysalio.driversguide.store.ManualRepository;
import com.sysalio.driversguide.databinding.FragmentSearchByTextBinding;
import com.sysalio.driversguide.ui.shared.SearchViewModel;
import com.sysalio.driversguide.ui.shared.ToolbarViewModel;
import com.bmwi.driversguide.china.R;

import io.reactivex.subjects.BehaviorSubject;

import io.github.inflationx.calligraphy3.CalligraphyUtils;

import java.util.Objects;

public class SearchByTextFragment extends BaseToolbarFragment {

    private FragmentSearchByTextBinding binding;
    /**
     * Created with a default in onCreate, so getValue has a value from then on and each subscriber
     * gets the latest query at once.
     */
    private BehaviorSubject<String> queryRelay;

    ManualRepository manualRepository;

    AnalyticsActions analyticsActions;

    public static SearchByTextFragment newInstance() {
        return new SearchByTextFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills manualRepository and analyticsActions, which createContentView passes into the
        // view models; requireNonNull fails fast if there is no context yet.
        DriversGuideApplication.getAppComponent(Objects.requireNonNull(getContext())).inject(this);
        setHasOptionsMenu(true);
        // After recreation the saved text, e.g. "oil", becomes the first value; with no saved
        // state or no key the query starts as an empty string.
        queryRelay = BehaviorSubject.createDefault(savedInstanceState == null ? "" : savedInstanceState.getString("query", ""));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("query", queryRelay.getValue());
    }

    @Override
    protected void onBackPressed() {
        // The search view model may consume back first; only when it returns false does the
        // default handling run.
        if (!binding.getSearchViewModel().handleBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    protected ToolbarViewModel createPresenter() {
        return new ToolbarViewModel(getContext(), "");
    }

    @Override
    protected boolean shouldShowHomeUp() {
        return true;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        inflater.inflate(R.menu.fragment_search_by_text, menu);

        SearchView searchView = (SearchView) menu.findItem(R.id.menu_item_search).getActionView();
        searchView.setQueryHint(getString(R.string.search_input_placeholder));
        // Set before the listener is attached below, so restoring the text emits nothing new into
        // the subject.
        searchView.setQuery(queryRelay.getValue(), false);
        applySearchViewFont(searchView);
        searchView.setIconified(false);
        searchView.requestFocus();

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Every edit, including clearing the field to an empty string, becomes the new
                // query.
                queryRelay.onNext(newText);
                return true;
            }
        });
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_search_by_text, container, false);
        binding.setViewModel(new SearchResultsViewModel(getContext(), analyticsActions, queryRelay, manualRepository));

        SearchViewModel searchViewModel = new SearchViewModel(getContext(), manualRepository);
        searchViewModel.setEnabled(false);
        binding.setSearchViewModel(searchViewModel);
        // On failure the flag is left unchanged and the error is logged.
        manualRepository.hasPictureSearchEntry().subscribe(searchViewModel::setSearchByIllustrationAvailable,
                                     e -> timber.log.Timber.e(e, "Failed to find starting picture search entry"));
        return binding.getRoot();
    }

    private void applySearchViewFont(SearchView searchView) {
        // search_src_text is the AppCompat SearchView's inner text field; the font named in
        // resources is applied to it through Calligraphy.
        TextView editText = searchView.findViewById(R.id.search_src_text);
        Context context = getContext();
        String font = getString(R.string.font_search_view);
        CalligraphyUtils.applyFontToTextView(context, editText, font);
    }
}
