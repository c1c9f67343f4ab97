package com.sysalio.driversguide.u;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout fragment_search_by_illustration. It binds nothing yet.
 */
public class FragmentSearchByIllustrationBinding extends UnboundBinding {

    public FragmentSearchByIllustrationBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
