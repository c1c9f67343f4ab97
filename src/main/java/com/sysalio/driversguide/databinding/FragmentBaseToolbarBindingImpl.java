/*
 * Concrete fragment_base_toolbar binding. The constructor looks up the content frame and wraps the
 * toolbar_container view in a nested toolbar binding. Each view model set here is forwarded to
 * that nested binding on the next rebind. Nothing is registered for observation, so only
 * setViewModel or invalidateAll trigger a rebind.
 */
package com.sysalio.driversguide.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;

import com.sysalio.driversguide.BR;
import com.sysalio.driversguide.ui.shared.ToolbarViewModel;
import com.bmwi.driversguide.china.R;

/**
 * Binding of layout fragment_base_toolbar. It hands its view model to the included view_toolbar
 * binding, which shows it.
 */
public class FragmentBaseToolbarBindingImpl extends FragmentBaseToolbarBinding {

    public FragmentBaseToolbarBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Zero local fields means no observable is registered, which is why onFieldChange always
        // returns false.
        super(bindingComponent, root, 0,
                (FrameLayout) root.findViewById(R.id.fragment_base_toolbar_content),
                new ViewToolbarBindingImpl(bindingComponent, root.findViewById(R.id.toolbar_container)));
    }

    @Override
    public void setViewModel(ToolbarViewModel viewModel) {
        mViewModel = viewModel;
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId == BR.viewModel) {
            setViewModel((ToolbarViewModel) value);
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
        // The nested binding gets the model only here, during a rebind, not directly in
        // setViewModel.
        toolbarLayout.setViewModel(mViewModel);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
