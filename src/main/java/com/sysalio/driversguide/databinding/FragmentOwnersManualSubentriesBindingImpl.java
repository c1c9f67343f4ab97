/*
 * Feeds a vertical list. The constructor gives the list a linear layout manager, and setController
 * installs the controller as the list's adapter at once, without waiting for a rebind. The search
 * view model is only stored for getSearchViewModel and no view reads it, so the binding methods
 * are empty.
 */
package com.sysalio.driversguide.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sysalio.driversguide.BR;
import com.sysalio.driversguide.ui.common.subentry.SubentryController;
import com.sysalio.driversguide.ui.shared.SearchViewModel;
import com.bmwi.driversguide.china.R;

/**
 * Binding of layout fragment_owners_manual_subentries: the list shows the controller's cards.
 */
public class FragmentOwnersManualSubentriesBindingImpl
        extends FragmentOwnersManualSubentriesBinding {

    private final RecyclerView list;

    public FragmentOwnersManualSubentriesBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        list = root.findViewById(R.id.list_item);
        // The layout manager is set once here, so later adapter swaps keep it.
        list.setLayoutManager(new LinearLayoutManager(root.getContext()));
    }

    @Override
    public void setController(SubentryController controller) {
        // The controller itself serves as the RecyclerView adapter; passing null detaches the
        // current adapter.
        list.setAdapter(controller);
    }

    @Override
    public void setSearchViewModel(SearchViewModel searchViewModel) {
        mSearchViewModel = searchViewModel;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // The controller arrives under the tableOfContentsViewModel id and the search model under
        // fabViewModel. A value of the wrong type throws ClassCastException.
        if (variableId == BR.tableOfContentsViewModel) {
            setController((SubentryController) value);
        } else if (variableId == BR.fabViewModel) {
            setSearchViewModel((SearchViewModel) value);
        } else {
            return false;
        }
        return true;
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
