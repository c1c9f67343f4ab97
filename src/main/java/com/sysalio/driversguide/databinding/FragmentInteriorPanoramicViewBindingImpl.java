/*
 * Claims the viewModel variable in setVariable by returning true, yet keeps no reference to the
 * model and draws nothing, because setViewModel, invalidateAll and executeBindings are all empty.
 */
package com.sysalio.driversguide.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.sysalio.driversguide.BR;
import com.sysalio.driversguide.ui.home.illustration.smartview.InteriorPanoramaViewModel;

/**
 * Binding of layout fragment_interior_panoramic_view. The panorama view model has no bound
 * properties: the panorama engine draws into interior_panorama_view itself.
 */
public class FragmentInteriorPanoramicViewBindingImpl extends FragmentInteriorPanoramicViewBinding {

    public FragmentInteriorPanoramicViewBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Zero slots: nothing is observed, so onFieldChange never sees a change.
        super(bindingComponent, root, 0);
    }

    @Override
    public void setViewModel(InteriorPanoramaViewModel viewModel) {
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // Returning true reports the variable as handled, even though the value is dropped.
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
