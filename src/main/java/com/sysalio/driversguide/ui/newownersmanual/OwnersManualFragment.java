/*
 * Builds the manual download screen. onCreate injects the dependencies, and createContentView then
 * inflates a data-bound layout and connects a VIN view model and an OwnersManualViewModel to the
 * injected loader, repository, analytics and counter. The up-button flag goes from newInstance
 * through the argument bundle into onCreate, and shouldShowHomeUp hands it back to the base
 * toolbar fragment. createPresenter supplies the toolbar title.
 */
package com.sysalio.driversguide.ui.newownersmanual;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.sysalio.driversguide.BaseToolbarFragment;
import com.sysalio.driversguide.DriversGuideApplication;
import com.sysalio.driversguide.Navigator;
import com.sysalio.driversguide.analytics.AnalyticsActions;
import com.sysalio.driversguide.backend.api.ManualMetadataLoader;
import com.sysalio.driversguide.store.ManualRepository;
import com.sysalio.driversguide.databinding.FragmentNewOwnersManualBinding;
import com.sysalio.driversguide.ui.newownersmanual.vin.ManualCounter;
import com.sysalio.driversguide.ui.newownersmanual.vin.VinViewModel;
import com.sysalio.driversguide.ui.shared.ToolbarViewModel;
import com.sysalio.driversguide.util.AppUtils;
import com.bmwi.driversguide.china.R;

/**
 * Fragment for downloading a new owner's manual.
 */
public class OwnersManualFragment extends BaseToolbarFragment {

    private static final String EXTRA_ENABLE_UP_BUTTON = "show_up_button";

    /**
     * These fields are package-private so OwnersManualFragmentInjector can assign them.
     */
    ManualMetadataLoader metadataLoader;
    ManualRepository manualRepository;
    AnalyticsActions analytics;
    /**
     * Never used directly here; it is handed to VinViewModel as its callbacks in
     * createContentView.
     */
    ManualCounter callbacks;

    private boolean showUpButton;
    private FragmentNewOwnersManualBinding binding;

    public static OwnersManualFragment newInstance(boolean hasHome) {
        OwnersManualFragment fragment = new OwnersManualFragment();
        Bundle arguments = new Bundle();
        arguments.putBoolean(EXTRA_ENABLE_UP_BUTTON, hasHome);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the package-private dependency fields. This must happen before createContentView,
        // which passes them into both view models and would otherwise hand them null.
        DriversGuideApplication.getAppComponent(getContext())
                .inject(this);

        // Falls back to true if the argument bundle lacks the key.
        showUpButton = getArguments().getBoolean(EXTRA_ENABLE_UP_BUTTON, true);
    }

    @Override
    protected boolean shouldShowHomeUp() {
        return showUpButton;
    }

    @Override
    protected ToolbarViewModel createPresenter() {
        return new ToolbarViewModel(getContext(), getString(R.string.download_manual_title));
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // attachToRoot is false because the view is returned to the base fragment rather than
        // added to container here.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_new_owners_manual, container,
                false);

        // Built before OwnersManualViewModel, whose constructor subscribes to this object's VIN
        // validity stream and may push a stored VIN into it.
        VinViewModel vinPresenter = new VinViewModel(getContext(), callbacks,
                getFragmentManager());

        // The device language from AppUtils becomes the language the metadata is requested in.
        String language = AppUtils.getLanguage();
        // demo is passed as false, so the demo banner stays hidden and the non-demo paddings
        // apply. getActivity() must return a Navigator, or the cast throws ClassCastException.
        binding.setViewModel(new OwnersManualViewModel(getContext(), getFragmentManager(),
                vinPresenter, metadataLoader, manualRepository, language, false, analytics,
                (Navigator) getActivity()));

        return binding.getRoot();
    }

}
