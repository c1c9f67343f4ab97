package com.sysalio.driversguide.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout-sw600dp/fragment_home: the same views as the phone layout, with the search
 * button in its own constraint layout.
 */
public class FragmentHomeBindingSw600dpImpl extends FragmentHomeBindingImpl {

    public FragmentHomeBindingSw600dpImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
