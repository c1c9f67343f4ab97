/*
 * Shows a download's title and progress and routes the cancel tap to the view model. setViewModel
 * registers the model's progress observable in slot 0. A change to that value makes onFieldChange
 * report a change, and executeBindings then rereads both the title and the progress.
 */
package com.sysalio.driversguide.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.sysalio.driversguide.BR;
import com.sysalio.driversguide.ui.shared.DownloadProgressViewModel;
import com.bmwi.driversguide.china.R;

/**
 * Binding of layout fragment_download_status: the title (binding_1), the progress bar (0 to 1000)
 * following the view model's progress, and the cancel button (binding_2).
 */
public class FragmentDownloadStatusBindingImpl extends FragmentDownloadStatusBinding {

    private final TextView titleView;
    private final ProgressBar progressBar;
    private DownloadProgressViewModel mViewModel;

    public FragmentDownloadStatusBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        titleView = root.findViewWithTag("binding_1");
        progressBar = root.findViewById(R.id.download_progress_bar);
        // The listener reads mViewModel when tapped, so it reaches whichever view model was set
        // last.
        root.findViewWithTag("binding_2").setOnClickListener(view -> mViewModel.cancel());
    }

    @Override
    public void setViewModel(DownloadProgressViewModel viewModel) {
        mViewModel = viewModel;
        // A null model clears slot 0, so an earlier model's progress no longer triggers rebinds.
        updateRegistration(0, viewModel == null ? null : viewModel.getProgress());
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId == BR.viewModel) {
            setViewModel((DownloadProgressViewModel) value);
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        if (mViewModel == null) {
            return;
        }
        titleView.setText(mViewModel.getTitle());
        // ProgressBar clamps a value outside its range to the nearest end.
        progressBar.setProgress(mViewModel.getProgress().get());
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0, the progress, is the only registered field; returning true schedules a rebind.
        return localFieldId == 0;
    }
}
