package com.sysalio.driversguide.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout view_search_fab. It binds nothing yet.
 */
public class ViewSearchFabBindingImpl extends UnboundBinding {

    public ViewSearchFabBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
