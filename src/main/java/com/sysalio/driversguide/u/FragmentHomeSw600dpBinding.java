package com.sysalio.driversguide.u;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout-sw600dp/fragment_home: the same views as the phone layout, with the search
 * button in its own constraint layout.
 */
public class FragmentHomeSw600dpBinding extends FragmentHomeBinding {

    public FragmentHomeSw600dpBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
