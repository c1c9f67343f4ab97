/*
 * Binds an imprint text row to a TextEntryViewModel observed as field 0. Each rebind, whether it
 * comes from setViewModel or from any property change on the model, rewrites the title and pushes
 * analytics and entry into the body.
 */
package com.sysalio.driversguide.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.sysalio.driversguide.BR;
import com.sysalio.driversguide.ui.home.imprint.entry.EntryLinkLayout;
import com.sysalio.driversguide.ui.home.imprint.entry.TextEntryViewModel;

/**
 * Binding of layout list_item_imprint_text: the title (binding_1) shows the view model's text;
 * the body (binding_2) gets its analytics, then its entry, through the view model's binding
 * adapters. A property change of the view model rebinds them.
 */
public class ListItemImprintTextBindingImpl extends ListItemImprintTextBinding {

    private final TextView title;
    private final EntryLinkLayout body;

    private TextEntryViewModel viewModel;

    public ListItemImprintTextBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        // The views are found by tag, not id. If the layout lacks either tag, findViewWithTag
        // leaves that field null.
        title = root.findViewWithTag("binding_1");
        body = root.findViewWithTag("binding_2");
    }

    @Override
    public void setViewModel(TextEntryViewModel viewModel) {
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId == BR.viewModel) {
            setViewModel((TextEntryViewModel) value);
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
        // Until the model has an entry nothing is written, so the row keeps its previous title and
        // body.
        if (viewModel == null || viewModel.getEntry() == null) {
            return;
        }
        title.setText(viewModel.getText());
        // Analytics is handed to the body before the entry, so the body already holds it when
        // bindBody gives it the content.
        TextEntryViewModel.bindAnalyticsManager(body, viewModel.getAnalyticsManager());
        TextEntryViewModel.bindBody(body, viewModel.getEntry());
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return true;
    }
}
