package com.sysalio.driversguide.u;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout view_search_fab. It binds nothing yet.
 */
public class ViewSearchFabBinding extends UnboundBinding {

    public ViewSearchFabBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
