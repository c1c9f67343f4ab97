/*
 * Abstract binding for fragment_interior_panoramic_view that only declares a setter for the
 * interior panorama view model; the concrete binding accepts that variable but binds nothing from
 * it.
 */
package com.sysalio.driversguide.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sysalio.driversguide.ui.home.illustration.smartview.InteriorPanoramaViewModel;

/**
 * Binding of layout fragment_interior_panoramic_view.
 */
public abstract class FragmentInteriorPanoramicViewBinding extends ViewDataBinding {

    protected FragmentInteriorPanoramicViewBinding(DataBindingComponent bindingComponent, View root,
            int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public abstract void setViewModel(InteriorPanoramaViewModel viewModel);
}
