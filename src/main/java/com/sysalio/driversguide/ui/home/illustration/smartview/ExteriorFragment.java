/*
 * Shows the exterior 360 view by inflating a data-binding layout, binding it to the
 * IllustrationViewModel passed to newInstance, and pushing the main and secondary exterior entries
 * from ManualRepository into that view model. The view model arrives through the private setter
 * and the repository through injection in onCreate, so both must be in place before onCreateView.
 */
package com.sysalio.driversguide.ui.home.illustration.smartview;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.sysalio.driversguide.DriversGuideApplication;
import com.sysalio.driversguide.analytics.AnalyticsActions;
import com.sysalio.driversguide.databinding.FragmentExterior360ViewBinding;
import com.sysalio.driversguide.store.ManualRepository;
import com.bmwi.driversguide.china.R;

import timber.log.Timber;

public class ExteriorFragment extends Fragment {

    public static ExteriorFragment newInstance(IllustrationViewModel viewModel) {
        ExteriorFragment fragment = new ExteriorFragment();
        // The view model is kept in a field, not in this empty bundle, so a fragment the system
        // rebuilds starts with viewModel null.
        fragment.setArguments(new Bundle());
        fragment.setViewModel(viewModel);

        return fragment;
    }

    private IllustrationViewModel viewModel;

    AnalyticsActions analytics;

    ManualRepository manualRepository;

    private void setViewModel(IllustrationViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps the viewModel field across configuration changes.
        setRetainInstance(true);
        DriversGuideApplication.getComponent(getContext()).inject(this);
    }

    @SuppressLint("CheckResult")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentExterior360ViewBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_exterior_360_view,
                container, false);
        binding.setViewModel(viewModel);

        // With either dependency missing the layout is still returned, only without entries.
        if (manualRepository != null && viewModel != null) {
            manualRepository.getExteriorEntry()
                    .subscribe(viewModel::setEntry,
                            e -> Timber.e(e, "Failed to find picture search entry"));
            manualRepository.getSecondaryExteriorEntry()
                    .subscribe(viewModel::setSecondaryEntry,
                            e -> Timber.e(e, "Failed to find picture search entry"));
        }

        return binding.getRoot();
    }
}
