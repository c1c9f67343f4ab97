/*
 * Shows the subentries of one owners-manual entry. createContentView loads the entry by the uid
 * argument and wraps it in a ManualSelection. It then loads the link by the target argument, sets
 * it on that same selection and hands the result to bindSelection. bindSelection builds the
 * subentry list controller and a search view model, and sets the toolbar title and subtitle.
 * Dependencies are injected in onCreate and must be present before the content view is created.
 */
package com.sysalio.driversguide.ui.home.toc.ownersmanual;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.sysalio.driversguide.BaseToolbarFragment;
import com.sysalio.driversguide.DriversGuideApplication;
import com.sysalio.driversguide.analytics.AnalyticsActions;
import com.sysalio.driversguide.store.ManualRepository;
import com.sysalio.driversguide.databinding.FragmentOwnersManualSubentriesBinding;
import com.sysalio.driversguide.model.data.ManualEntry;
import com.sysalio.driversguide.model.data.ManualEntryItem;
import com.sysalio.driversguide.model.data.ManualLink;
import com.sysalio.driversguide.ui.common.subentry.OnSubentryClickListener;
import com.sysalio.driversguide.ui.common.subentry.SubentryController;
import com.sysalio.driversguide.ui.home.content.ManualType;
import com.sysalio.driversguide.ui.shared.SearchViewModel;
import com.sysalio.driversguide.ui.shared.ToolbarViewModel;
import com.sysalio.driversguide.util.AppUtils;
import com.bmwi.driversguide.china.R;

import okhttp3.OkHttpClient;

public class OwnersManualSubentriesFragment extends BaseToolbarFragment {

    private FragmentOwnersManualSubentriesBinding binding;

    ManualRepository manualRepository;

    OkHttpClient imageClient;

    AnalyticsActions analyticsActions;

    /**
     * Arguments go in a Bundle so they survive the system recreating the fragment.
     */
    public static OwnersManualSubentriesFragment newInstance(String manualLinkTarget, int entryUid) {
        OwnersManualSubentriesFragment fragment = new OwnersManualSubentriesFragment();
        Bundle arguments = new Bundle();
        arguments.putString("manual_link_target", manualLinkTarget);
        arguments.putInt("manual_entry_uid", entryUid);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must fill the three package-private dependency fields before createContentView
        // and bindSelection use them.
        DriversGuideApplication.getAppComponent(getContext()).inject(this);
    }

    @Override
    protected void onBackPressed() {
        if (!binding.getSearchViewModel().handleBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    protected ToolbarViewModel createPresenter() {
        return new ToolbarViewModel(getContext());
    }

    @Override
    protected boolean shouldShowHomeUp() {
        return true;
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_owners_manual_subentries, container, false);
        String entryLink = getArguments().getString("manual_link_target");
        int entryUid = getArguments().getInt("manual_entry_uid");
        // The entry lookup comes first and the link lookup runs per entry through flatMap, so
        // bindSelection only sees a selection with both entry and link set; a failure in either
        // lookup is only logged.
        manualRepository.getManualEntry(entryUid)
            .map(entry -> {
                ManualSelection selection = new ManualSelection();
                selection.setEntry(entry);
                return selection;
            })
            .flatMap(
                selection -> this.manualRepository.getManualLink(entryLink)
                    .map(new ManualLinkFunction(selection)))
            .subscribe(this::bindSelection, e -> {
                timber.log.Timber.e("Error locating manual's article");
            });
        return binding.getRoot();
    }

    public void bindSelection(ManualSelection selection) {
        ManualEntry manualEntry = selection.getEntry();
        ManualLink manualLink = selection.getLink();

        // With no entry nothing is bound, and the screen keeps its empty layout.
        if (manualEntry != null) {
            SubentryController controller;
            // On tablets clicks go to the hosting activity, which must implement
            // OnSubentryClickListener or the cast fails; on phones a click starts an activity from
            // this fragment.
            if (AppUtils.isTablet()) {
                controller = new SubentryController(getContext(), imageClient, analyticsActions,
                                                          (OnSubentryClickListener) getContext());
            } else {
                controller = new SubentryController(getContext(), imageClient, analyticsActions, this::startActivity);
            }
            // Each subentry becomes an owners-manual item tied to the selected link.
            controller.setItems(ManualEntryItem.createItems(manualEntry.getSubEntries(), ManualType.OWNERS_MANUAL,
                                                            manualLink));
            SearchViewModel searchViewModel = new SearchViewModel(getContext(), manualRepository);
            manualRepository.hasPictureSearchEntry().subscribe(searchViewModel::setSearchByIllustrationAvailable,
                                                 e -> timber.log.Timber.e(e, "Error setting search by illustration visibility."));
            // The subtitle comes from the link and the title from the entry, upper-cased with the
            // default locale.
            getPresenter().setSubtitle(manualLink.getTitle());
            getPresenter().setTitle(manualEntry.getTitle().toUpperCase());
            binding.setController(controller);
            binding.setSearchViewModel(searchViewModel);
        }
    }

    /**
     * Mutable holder that carries the entry and then the link through the Rx chain. It is an
     * inner, non-static class, so it keeps a reference to the fragment, and its private
     * constructor limits creation to this fragment.
     */
    class ManualSelection {
        ManualEntry entry;
        ManualLink link;

        private ManualSelection() {
        }

        ManualEntry getEntry() {
            return this.entry;
        }

        ManualLink getLink() {
            return this.link;
        }

        void setEntry(ManualEntry manualEntry) {
            this.entry = manualEntry;
        }

        void setLink(ManualLink link) {
            this.link = link;
        }
    }
}
