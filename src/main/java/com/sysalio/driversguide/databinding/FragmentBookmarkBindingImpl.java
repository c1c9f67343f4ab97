package com.sysalio.driversguide.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout fragment_bookmark. It binds nothing yet.
 */
public class FragmentBookmarkBindingImpl extends UnboundBinding {

    public FragmentBookmarkBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
