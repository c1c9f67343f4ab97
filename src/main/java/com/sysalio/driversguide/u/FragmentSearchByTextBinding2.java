package com.sysalio.driversguide.u;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout fragment_search_by_text. It binds nothing yet.
 */
public class FragmentSearchByTextBinding2 extends UnboundBinding {

    public FragmentSearchByTextBinding2(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
