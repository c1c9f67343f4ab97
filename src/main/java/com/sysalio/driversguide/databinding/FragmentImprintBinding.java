/*
 * Abstract binding for fragment_imprint with one setter for the imprint view model, which the
 * concrete binding applies to its list without observing it.
 */
package com.sysalio.driversguide.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sysalio.driversguide.ui.home.imprint.ImprintViewModel;

/**
 * Binding of layout fragment_imprint.
 */
public abstract class FragmentImprintBinding extends ViewDataBinding {

    protected FragmentImprintBinding(DataBindingComponent bindingComponent, View root,
            int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public abstract void setViewModel(ImprintViewModel viewModel);
}
