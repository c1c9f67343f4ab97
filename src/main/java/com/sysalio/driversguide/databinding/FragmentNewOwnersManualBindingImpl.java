/*
 * Forwards a view model to a nested binding built over the root's first child. setViewModel stores
 * the model and requests a rebind. executeBindings then passes the stored model on to that nested
 * binding, which does the actual display.
 */
package com.sysalio.driversguide.databinding;

import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingComponent;

import com.sysalio.driversguide.BR;
import com.sysalio.driversguide.ui.newownersmanual.OwnersManualViewModel;

/**
 * Binding of layout fragment_new_owners_manual. It hands its view model to the included view_new_owners_manual
 * binding, which shows it.
 */
public class FragmentNewOwnersManualBindingImpl extends FragmentNewOwnersManualBinding {

    private final ViewNewOwnersManualBindingImpl content;

    public FragmentNewOwnersManualBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The root must be a ViewGroup whose first child is the included layout's root; otherwise
        // the cast throws, or the nested binding gets a null view.
        content = new ViewNewOwnersManualBindingImpl(bindingComponent, ((ViewGroup) root).getChildAt(0));
    }

    @Override
    public void setViewModel(OwnersManualViewModel viewModel) {
        mViewModel = viewModel;
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId == BR.viewModel) {
            setViewModel((OwnersManualViewModel) value);
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Runs on every rebind, including when the model is null, which is passed on as null.
        content.setViewModel(mViewModel);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
