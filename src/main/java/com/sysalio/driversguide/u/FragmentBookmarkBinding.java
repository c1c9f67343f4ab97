package com.sysalio.driversguide.u;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout fragment_bookmark. It binds nothing yet.
 */
public class FragmentBookmarkBinding extends UnboundBinding {

    public FragmentBookmarkBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
