/*
 * Mirrors an integer progress onto the layout's progress bar. setProgress, or setVariable with the
 * progress id, stores the value in the inherited field and asks for a rebind. executeBindings
 * later copies the stored value to the bar, so the view changes only when pending bindings run.
 */
package com.sysalio.driversguide.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.databinding.DataBindingComponent;

import com.sysalio.driversguide.BR;
import com.bmwi.driversguide.china.R;

/**
 * Binding of layout fragment_manual_setup: the progress bar shows the set-up's progress.
 */
public class FragmentManualSetupBindingImpl extends FragmentManualSetupBinding {

    private final ProgressBar downloadProgressBar;

    public FragmentManualSetupBindingImpl(DataBindingComponent bindingComponent, View root) {
        // No observable fields are registered, so rebinds come only from the setters and
        // invalidateAll.
        super(bindingComponent, root, 0);
        downloadProgressBar = root.findViewById(R.id.download_progress_bar);
    }

    @Override
    public void setProgress(int progress) {
        mProgress = progress;
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId == BR.progress) {
            // The cast unboxes the value, so passing null throws a NullPointerException.
            setProgress((Integer) value);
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
        downloadProgressBar.setProgress(mProgress);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
