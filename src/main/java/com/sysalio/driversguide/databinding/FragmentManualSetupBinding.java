/*
 * Abstract base for the manual set-up binding. It holds the progress value that subclasses push to
 * their views, and leaves how a new value is applied to setProgress in the subclass.
 */
package com.sysalio.driversguide.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout fragment_manual_setup: the progress of the manual set-up, 0 to 1000.
 */
public abstract class FragmentManualSetupBinding extends ViewDataBinding {

    protected int mProgress;

    protected FragmentManualSetupBinding(DataBindingComponent bindingComponent, View root,
            int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public abstract void setProgress(int progress);

    public int getProgress() {
        return mProgress;
    }
}
