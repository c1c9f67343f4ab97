package com.sysalio.driversguide.u;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding of layout fragment_interior_panoramic_view. It binds nothing yet.
 */
public class FragmentInteriorPanoramicViewBinding extends UnboundBinding {

    public FragmentInteriorPanoramicViewBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
