/*
 * Puts the imprint view model's layout manager and adapter on the list, which is the layout's root
 * view. The model is stored but never registered, so the list is reconfigured only when
 * setViewModel or invalidateAll asks for a rebind.
 */
package com.sysalio.driversguide.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.sysalio.driversguide.BR;
import com.sysalio.driversguide.ui.home.imprint.ImprintViewModel;

/**
 * Binding of layout fragment_imprint: the list (the root) takes the view model's layout manager
 * and adapter.
 */
public class FragmentImprintBindingImpl extends FragmentImprintBinding {

    private final RecyclerView list;

    private ImprintViewModel viewModel;

    public FragmentImprintBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The cast requires the layout's root to be a RecyclerView.
        list = (RecyclerView) root;
    }

    @Override
    public void setViewModel(ImprintViewModel viewModel) {
        this.viewModel = viewModel;
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId == BR.viewModel) {
            setViewModel((ImprintViewModel) value);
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
        if (viewModel == null) {
            return;
        }
        // Both are set again on every rebind, even when they are the same objects as before.
        list.setLayoutManager(viewModel.getLayoutManager());
        list.setAdapter(viewModel.getAdapter());
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
