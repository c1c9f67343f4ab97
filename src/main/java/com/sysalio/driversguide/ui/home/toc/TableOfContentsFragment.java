/*
 * Builds the table of contents for one manual link target, which newInstance puts in the
 * arguments. A RecyclerView driven by SubentryController holds the cards. The link is loaded from
 * ManualRepository, its title becomes the toolbar subtitle, and the entries under the same target
 * become the controller's items. The repository, image client and analytics fields are filled by
 * the application component in onCreate.
 */
package com.sysalio.driversguide.ui.home.toc;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sysalio.driversguide.BaseToolbarFragment;
import com.sysalio.driversguide.DriversGuideApplication;
import com.sysalio.driversguide.analytics.AnalyticsActions;
import com.sysalio.driversguide.model.data.ManualEntryItem;
import com.sysalio.driversguide.store.ManualRepository;
import com.sysalio.driversguide.ui.common.subentry.SubentryController;
import com.sysalio.driversguide.ui.home.content.ManualType;
import com.sysalio.driversguide.ui.shared.ToolbarViewModel;
import com.bmwi.driversguide.china.R;

import okhttp3.OkHttpClient;
import timber.log.Timber;

/**
 * Lists the top-level entries of one manual link as cards, with the link's title as the title.
 */
public class TableOfContentsFragment extends BaseToolbarFragment {

    public ManualRepository manualRepository;

    public OkHttpClient imageClient;

    public AnalyticsActions analyticsActions;

    /**
     * The target is kept in the arguments, so a recreated fragment still has it.
     */
    public static TableOfContentsFragment newInstance(String manualLinkTarget) {
        TableOfContentsFragment fragment = new TableOfContentsFragment();
        Bundle arguments = new Bundle();
        arguments.putString("manual_link_target", manualLinkTarget);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets manualRepository, imageClient and analyticsActions, all of which createContentView
        // reads.
        DriversGuideApplication.getComponent(getContext()).inject(this);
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
        View view = inflater.inflate(R.layout.fragment_subentry, container, false);
        RecyclerView list = view.findViewById(R.id.list_item);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        // The controller receives this fragment's startActivity to launch screens from its cards.
        SubentryController controller = new SubentryController(getContext(), imageClient, analyticsActions,
                this::startActivity);
        list.setAdapter(controller);
        String target = getArguments().getString("manual_link_target");
        // The entries are read with blockingGet inside the link callback, so the items are built
        // only once the link and its title are known, and both use the same target.
        manualRepository.getManualLink(target).subscribe(link -> {
            getPresenter().setSubtitle(link.getTitle());
            // Items are built with the OWNERS_MANUAL type and the loaded link.
            controller.setItems(ManualEntryItem.createItems(
                    manualRepository.getManualEntries(target).blockingGet(), ManualType.OWNERS_MANUAL, link));
        }, e -> Timber.e(e, "Error loading the table of contents"));
        return view;
    }
}
