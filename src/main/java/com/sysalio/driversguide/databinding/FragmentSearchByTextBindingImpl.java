/*
 * Wires the results list straight from a results view model. setViewModel applies the model's
 * layout manager, item decoration and adapter immediately rather than on a rebind, so the binding
 * methods are empty. The search view model is only stored for getSearchViewModel.
 */
package com.sysalio.driversguide.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.sysalio.driversguide.BR;
import com.sysalio.driversguide.ui.home.search.SearchResultsViewModel;
import com.sysalio.driversguide.ui.shared.SearchViewModel;
import com.bmwi.driversguide.china.R;

/**
 * Binding of layout fragment_search_by_text: the list takes the results view model's layout
 * manager, divider and adapter.
 */
public class FragmentSearchByTextBindingImpl extends FragmentSearchByTextBinding {

    private final RecyclerView list;

    public FragmentSearchByTextBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Null if the layout lacks the list_item id, in which case setViewModel throws.
        list = root.findViewById(R.id.list_item);
    }

    @Override
    public void setViewModel(SearchResultsViewModel viewModel) {
        // viewModel must not be null, since it is dereferenced at once.
        list.setLayoutManager(viewModel.getLayoutManager());
        list.addItemDecoration(viewModel.getItemDecoration());
        list.setAdapter(viewModel.getAdapter());
    }

    @Override
    public void setSearchViewModel(SearchViewModel searchViewModel) {
        mSearchViewModel = searchViewModel;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // A value under viewModel must be a non-null SearchResultsViewModel; fabViewModel carries
        // the search model. A value of the wrong type throws ClassCastException.
        if (variableId == BR.viewModel) {
            setViewModel((SearchResultsViewModel) value);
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
