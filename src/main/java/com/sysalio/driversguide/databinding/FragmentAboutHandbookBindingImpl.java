/*
 * Registers the screen's view model as observable slot 0 and copies its stored choice into the
 * checkbox on each rebind. The disclaimer view model goes straight to a nested binding built over
 * the included content view.
 */
package com.sysalio.driversguide.databinding;

import android.view.View;
import android.widget.CheckBox;

import androidx.databinding.DataBindingComponent;

import com.sysalio.driversguide.BR;
import com.sysalio.driversguide.ui.home.imprint.about.AboutHandbookViewModel;
import com.sysalio.driversguide.ui.shared.DisclaimerViewModel;
import com.bmwi.driversguide.china.R;

/**
 * Binding of layout fragment_about_handbook: the included disclaimer text shows the disclaimer
 * view model; the "don't show again" box the view model's stored choice.
 */
public class FragmentAboutHandbookBindingImpl extends FragmentAboutHandbookBinding {

    private final ViewLegalDisclaimerContentBindingImpl disclaimer;
    private final CheckBox dontShowAgain;

    private AboutHandbookViewModel viewModel;

    public FragmentAboutHandbookBindingImpl(DataBindingComponent bindingComponent, View root) {
        // One observable slot, used for the view model.
        super(bindingComponent, root, 1);
        disclaimer = new ViewLegalDisclaimerContentBindingImpl(bindingComponent, root.findViewById(R.id.content));
        dontShowAgain = root.findViewById(R.id.about_handbook_dont_show_again_checkbox);
    }

    @Override
    public void setViewModel(AboutHandbookViewModel viewModel) {
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        requestRebind();
    }

    @Override
    public void setDisclaimerViewModel(DisclaimerViewModel disclaimerViewModel) {
        // Only forwards the view model and does not request a rebind of this binding.
        disclaimer.setViewModel(disclaimerViewModel);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId == BR.viewModel) {
            setViewModel((AboutHandbookViewModel) value);
            return true;
        }
        // Only the view model id is accepted; the disclaimer view model has to come through its
        // own setter.
        return false;
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Until a view model is set, the checkbox keeps its current state.
        if (viewModel != null) {
            dontShowAgain.setChecked(viewModel.isDontShowAgain());
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Any change on the registered view model triggers a rebind.
        return true;
    }
}
