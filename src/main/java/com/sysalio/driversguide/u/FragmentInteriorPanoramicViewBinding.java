package com.sysalio.driversguide.u;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.sysalio.driversguide.BR;
import com.sysalio.driversguide.ui.home.illustration.smartview.InteriorPanoramaViewModel;

/**
 * Binding of layout fragment_interior_panoramic_view. The panorama view model has no bound
 * properties: the panorama engine draws into interior_panorama_view itself.
 */
public class FragmentInteriorPanoramicViewBinding
        extends com.sysalio.driversguide.databinding.FragmentInteriorPanoramicViewBinding {

    public FragmentInteriorPanoramicViewBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
    }

    @Override
    public void setViewModel(InteriorPanoramaViewModel viewModel) {
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId == BR.viewModel) {
            setViewModel((InteriorPanoramaViewModel) value);
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
