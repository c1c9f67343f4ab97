package com.sysalio.driversguide.databinding;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sysalio.driversguide.BR;
import com.sysalio.driversguide.ui.newownersmanual.vin.VinViewModel;
import com.bmwi.driversguide.china.R;

/**
 * Binding of layout view_vin_entry, built from the top-level views of its merge root. The VIN
 * field takes the view model's filters, VIN (both ways), letter spacing and error tint, and reports
 * its changes and the done key; the error line shows the error text; the help link opens the
 * VIN-location help.
 */
public class ViewVinEntryBindingImpl extends ViewDataBinding {

    public final EditText vinEntry;
    public final TextView infoButton;
    public final TextView message;

    private VinViewModel mViewModel;
    private boolean listenersAdded;

    public ViewVinEntryBindingImpl(DataBindingComponent bindingComponent, View[] roots) {
        super(bindingComponent, roots[0], 1);
        vinEntry = find(roots, R.id.vin_entry);
        infoButton = find(roots, R.id.info_button);
        message = find(roots, R.id.message);
        infoButton.setOnClickListener(view -> mViewModel.openVinLocationHelp());
    }

    /**
     * Attached after the first text is set, as the generated code does, so a VIN the view model
     * starts with is shown without being reported back as typed.
     */
    private void addListeners() {
        vinEntry.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (mViewModel != null) {
                    // Stored first: a rebind that the report below sets off reads it.
                    mViewModel.setVin(s.toString());
                    mViewModel.onVinTextChanged(s, start, before, count);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mViewModel != null) {
                    mViewModel.filterVinCharacters(s);
                }
            }
        });
        vinEntry.setOnEditorActionListener((view, actionId, event) -> {
            if (mViewModel != null && actionId == EditorInfo.IME_ACTION_DONE) {
                mViewModel.onContinueClick(view);
            }
            return false;
        });
        listenersAdded = true;
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View[] roots, int id) {
        for (View root : roots) {
            View view = root.findViewById(id);
            if (view != null) {
                return (T) view;
            }
        }
        return null;
    }

    public void setViewModel(VinViewModel viewModel) {
        updateRegistration(0, viewModel);
        mViewModel = viewModel;
        if (viewModel != null) {
            VinViewModel.applyVinFilters(vinEntry, true);
        }
        requestRebind();
    }

    public VinViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId == BR.viewModel) {
            setViewModel((VinViewModel) value);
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
        VinViewModel viewModel = mViewModel;
        if (viewModel == null) {
            return;
        }
        if (!viewModel.getVin().contentEquals(vinEntry.getText())) {
            vinEntry.setText(viewModel.getVin());
        }
        vinEntry.setLetterSpacing(viewModel.getVinAlpha());
        VinViewModel.applyVinErrorColor(vinEntry, viewModel.hasError());
        message.setText(viewModel.getErrorMessage());
        message.setVisibility(viewModel.getErrorVisibility());
        if (!listenersAdded) {
            addListeners();
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return localFieldId == 0;
    }
}
