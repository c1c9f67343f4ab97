/*
 * Shows one illustration with its hotspots, together with a search list, from a single
 * data-binding layout. newInstance packs the targets, title and subtitle into the arguments.
 * onCreate injects the repository and analytics, then reads the subtitle and the entry target.
 * createPresenter chooses the toolbar title, and createContentView builds both view models and
 * binds them. The illustration model gets its entry later, from a Single that the repository
 * returns.
 */
package com.sysalio.driversguide.ui.home.illustration;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.sysalio.driversguide.DriversGuideApplication;
import com.sysalio.driversguide.BaseToolbarFragment;
import com.sysalio.driversguide.analytics.AnalyticsActions;
import com.sysalio.driversguide.store.ManualRepository;
import com.sysalio.driversguide.databinding.FragmentSearchBinding;
import com.sysalio.driversguide.model.data.PictureSearchEntry;
import com.sysalio.driversguide.ui.shared.SearchViewModel;
import com.sysalio.driversguide.ui.shared.ToolbarViewModel;
import com.bmwi.driversguide.china.R;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import timber.log.Timber;

/**
 * Shows an illustration with hotspots above a search list. dataManager and analytics are written
 * by PictureSearchBinder and are null until injection in onCreate.
 */
public class PictureSearchFragment extends BaseToolbarFragment {
    ManualRepository dataManager;

    AnalyticsActions analytics;

    private String entryTarget;
    private String subtitle;

    public static PictureSearchFragment newInstance(String parentTarget, String pictureSearchEntryTarget, String title, String subtitle) {
        PictureSearchFragment pictureSearchFragment = new PictureSearchFragment();
        Bundle args = new Bundle();
        // Null targets are stored as an empty string, so later isEmpty checks work: an empty entry
        // target loads the default entry, and an empty parent keeps the standard title. The title
        // and subtitle are stored as given and may be null.
        args.putString("parent_target", parentTarget == null ? "" : parentTarget);
        args.putString("picture_search_entry_target", pictureSearchEntryTarget == null ? "" : pictureSearchEntryTarget);
        args.putString("title", title);
        args.putString("subtitle", subtitle);
        pictureSearchFragment.setArguments(args);

        return pictureSearchFragment;
    }

    /**
     * The model is returned right away; setEntry runs only when the repository Single emits. On an
     * error the failure is only logged, and the model never receives an entry.
     */
    private IllustrationViewModel createIllustrationViewModel() {
        IllustrationViewModel illustrationViewModel = new IllustrationViewModel(getContext(), analytics);

        // An empty target selects the default picture search entry
        Single.just(entryTarget)
        .flatMap((Function) ((Function<String, SingleSource>) target -> {
            if (target.isEmpty()) {
                return dataManager.findDefaultPictureSearchEntry();
            } else {
                return dataManager.findPictureSearchEntry(target);
            }
        }))
        .subscribe((Consumer<PictureSearchEntry>) illustrationViewModel::setEntry, (Consumer<Throwable>) e -> Timber.e(e, "Failed to find picture search entry"));

        return illustrationViewModel;
    }

    private SearchViewModel viewModel;

    private SearchViewModel createHotspotListViewModel() {
        SearchViewModel hotspotListViewModel = new SearchViewModel(getContext(), dataManager);
        hotspotListViewModel.setSearchByIllustrationAvailable(false);

        return hotspotListViewModel;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come before anything that uses dataManager or analytics.
        DriversGuideApplication.getComponent(getContext()).inject(this);

        String subtitle = getArguments().getString("subtitle");
        // toUpperCase uses the default locale. createPresenter reads this field, so it sees null
        // until onCreate has run.
        this.subtitle = subtitle != null ? subtitle.toUpperCase() : null;
        entryTarget = getArguments().getString("picture_search_entry_target");
    }

    @Override
    protected void onBackPressed() {
        // The search view model gets first chance at the back press; the fragment's own handling
        // runs only when it returns false.
        if (!viewModel.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    protected ToolbarViewModel createPresenter() {
        String title = getString(R.string.picture_search);
        String parentEntry = getArguments().getString("parent_target");
        // The second '/'-separated segment of the parent target decides the title; for example,
        // "a/X..." where X... begins with ILLUSTRATION's code uses the title argument. A non-empty
        // parent needs at least one '/', because a string without one splits to a single element
        // and index 1 throws ArrayIndexOutOfBoundsException.
        boolean isParentHotspotPicture = parentEntry != null && !parentEntry.isEmpty() && parentEntry.split("/")[1].startsWith(HotspotTarget.ILLUSTRATION.getCode());
        if (isParentHotspotPicture) {
            title = getArguments().getString("title");
        }

        return new ToolbarViewModel(getContext(), title, subtitle);
    }

    @Override
    protected boolean shouldShowHomeUp() {
        return true;
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentSearchBinding fragmentBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_search_by_illustration, container, false);
        // The field is kept so that onBackPressed can reach this SearchViewModel; a back press
        // before this line runs would find it null.
        viewModel = createHotspotListViewModel();

        // Runs after onCreate, so analytics and dataManager are already injected when the
        // illustration model and its repository query are created.
        fragmentBinding.setIllustrationViewModel(createIllustrationViewModel());
        fragmentBinding.setSearchViewModel(viewModel);

        return fragmentBinding.getRoot();
    }
}
