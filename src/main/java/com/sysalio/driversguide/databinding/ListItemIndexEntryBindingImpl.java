package com.sysalio.driversguide.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.sysalio.driversguide.BR;
import com.sysalio.driversguide.ui.home.search.SearchResultViewModel;

/**
 * Binding of layout list_item_index_entry: the row shows the view model's title and a tap opens
 * its article. The title is written once the view model reports its entry, as the row's holder
 * sets the view model before it has one.
 */
public class ListItemIndexEntryBindingImpl extends ListItemIndexEntryBinding {

    private final TextView title;
    private SearchResultViewModel viewModel;

    public ListItemIndexEntryBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        title = (TextView) root;
        root.setOnClickListener(view -> viewModel.openArticle());
    }

    @Override
    public void setViewModel(SearchResultViewModel viewModel) {
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId == BR.viewModel) {
            setViewModel((SearchResultViewModel) value);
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
        title.setText(viewModel.getTitle());
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return true;
    }
}
