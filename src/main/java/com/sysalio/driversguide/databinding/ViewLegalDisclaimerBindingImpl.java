/*
 * Wires the legal-disclaimer layout to two view models. The checkbox and accept button pass their
 * events to the splash disclaimer view model at the moment they fire. The shared disclaimer view
 * model is handed to the included content binding on each rebind. No observable fields are
 * tracked, so only setting a view model schedules a rebind.
 */
package com.sysalio.driversguide.databinding;

import android.view.View;
import android.widget.CheckBox;

import androidx.databinding.DataBindingComponent;

import com.sysalio.driversguide.BR;
import com.sysalio.driversguide.ui.shared.DisclaimerViewModel;
import com.bmwi.driversguide.china.R;

/**
 * Binding of layout view_legal_disclaimer. The checkbox and the accept button call the disclaimer
 * view model; the included view_legal_disclaimer_content binding shows the text view model.
 */
public class ViewLegalDisclaimerBindingImpl extends LegalDisclaimerBinding {

    private final ViewLegalDisclaimerContentBindingImpl content;

    public ViewLegalDisclaimerBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The included content layout is found by its layout tag and gets its own binding, which
        // executeBindings feeds.
        content = new ViewLegalDisclaimerContentBindingImpl(bindingComponent,
                root.findViewWithTag("layout/view_legal_disclaimer_content_0"));
        CheckBox checkbox = root.findViewById(R.id.checkbox);
        checkbox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Events that arrive before setDisclaimerViewModel has run are dropped, not forwarded.
            if (mDisclaimerViewModel != null) {
                mDisclaimerViewModel.onCheckedChanged(buttonView, isChecked);
            }
        });
        root.findViewById(R.id.accept_button).setOnClickListener(view -> {
            if (mDisclaimerViewModel != null) {
                mDisclaimerViewModel.onAcceptClick();
            }
        });
    }

    @Override
    public void setViewModel(DisclaimerViewModel viewModel) {
        mViewModel = viewModel;
        requestRebind();
    }

    @Override
    public void setDisclaimerViewModel(
            com.sysalio.driversguide.ui.splash.DisclaimerViewModel disclaimerViewModel) {
        // No rebind is requested because the listeners read this field when they fire and no bound
        // view shows it.
        mDisclaimerViewModel = disclaimerViewModel;
    }

    /**
     * Only the shared view model is reachable by variable id; the splash one is set only through
     * setDisclaimerViewModel.
     */
    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId == BR.viewModel) {
            setViewModel((DisclaimerViewModel) value);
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
        content.setViewModel(mViewModel);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
