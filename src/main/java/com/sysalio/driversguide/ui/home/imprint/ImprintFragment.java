/*
 * Imprint screen content inside the toolbar fragment base. The toolbar gets a ToolbarViewModel
 * titled with the legal notice headline. The content view is the fragment_imprint data binding,
 * whose view model supplies the list's adapter and layout manager. shouldShowHomeUp returns true.
 */
package com.sysalio.driversguide.ui.home.imprint;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.sysalio.driversguide.BaseToolbarFragment;
import com.sysalio.driversguide.DriversGuideApplication;
import com.sysalio.driversguide.analytics.AnalyticsActions;
import com.sysalio.driversguide.backend.analytics.AnalyticsTracker;
import com.sysalio.driversguide.databinding.FragmentImprintBinding;
import com.sysalio.driversguide.ui.shared.ToolbarViewModel;
import com.bmwi.driversguide.china.R;

import javax.inject.Inject;

public class ImprintFragment extends BaseToolbarFragment {
    /**
     * These fields are package-visible rather than private, which lets the application component
     * and both injector classes in this package assign them directly.
     */
    @Inject AnalyticsTracker tracker;
    @Inject AnalyticsActions analytics;

    /**
     * Takes no arguments, so the fragment reads nothing from a bundle.
     */
    public static ImprintFragment newInstance() {
        return new ImprintFragment();
    }

    /**
     * Injection happens here, after the superclass call. tracker and analytics stay null until it
     * runs, and createContentView passes them on.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DriversGuideApplication.getAppComponent(getContext()).inject(this);
    }

    @Override
    protected ToolbarViewModel createPresenter() {
        return new ToolbarViewModel(getContext(), getString(R.string.legal_notice_headline));
    }

    @Override
    protected View createContentView(LayoutInflater inflater,
                                     ViewGroup container,
                                     Bundle savedInstanceState) {
        // Inflated without attaching to the container; the root is returned to the caller.
        FragmentImprintBinding binding = DataBindingUtil.inflate(inflater,
                R.layout.fragment_imprint,
                container,
                false);
        // The view model gets the injected tracker and analytics, which reach each entry view
        // holder through EntryAdapter.
        binding.setViewModel(new ImprintViewModel(getContext(), tracker, analytics));
        return binding.getRoot();
    }

    @Override
    protected boolean shouldShowHomeUp() {
        return true;
    }
}
