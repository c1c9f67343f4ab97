/*
 * Connects the account layout to its view model. The constructor attaches the editor-action and
 * click listeners once, and the setter registers the view model as observable slot 0 and requests
 * a rebind. Each rebind copies the first and last names into the fields. The listeners read the
 * current view model when they fire, so they work with one set after construction and do nothing
 * while it is null.
 */
package com.sysalio.driversguide.databinding;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.databinding.DataBindingComponent;

import com.google.android.material.textfield.TextInputLayout;
import com.sysalio.driversguide.BR;
import com.sysalio.driversguide.ui.account.manage.AccountViewModel;
import com.sysalio.driversguide.ui.account.manage.ManageField;
import com.bmwi.driversguide.china.R;

/**
 * Binding of layout fragment_account: the name fields take the view model's names and hand an
 * edited one back when the keyboard's done action is pressed; the sign-out button logs out.
 */
public class FragmentAccountBindingImpl extends FragmentAccountBinding {

    private final EditText firstName;
    private final EditText lastName;

    public FragmentAccountBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        firstName = ((TextInputLayout) root.findViewById(R.id.account_first_name_wrapper)).getEditText();
        lastName = ((TextInputLayout) root.findViewById(R.id.account_last_name_wrapper)).getEditText();
        bindEdit(firstName, ManageField.FIRST_NAME);
        bindEdit(lastName, ManageField.LAST_NAME);
        root.findViewById(R.id.accountSignOut).setOnClickListener(view -> {
            if (mViewModel != null) {
                mViewModel.logout();
            }
        });
    }

    private void bindEdit(EditText field, ManageField manageField) {
        field.setOnEditorActionListener((view, actionId, event) -> {
            if (actionId != EditorInfo.IME_ACTION_DONE || mViewModel == null) {
                return false;
            }
            mViewModel.onFieldEdited(manageField, view.getText().toString());
            // Returning false here too, after handling the action, leaves it to the system's
            // default handling.
            return false;
        });
    }

    @Override
    public void setViewModel(AccountViewModel viewModel) {
        updateRegistration(0, viewModel);
        mViewModel = viewModel;
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        if (variableId == BR.viewModel) {
            setViewModel((AccountViewModel) value);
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
        AccountViewModel viewModel = mViewModel;
        if (viewModel == null) {
            return;
        }
        setIfChanged(firstName, viewModel.getFirstName());
        setIfChanged(lastName, viewModel.getLastName());
    }

    /**
     * Writes only on a real difference, so a rebind does not reset what is already in the field. A
     * null name counts as empty, so an empty field stays untouched.
     */
    private static void setIfChanged(EditText field, String text) {
        if (!field.getText().toString().equals(text == null ? "" : text)) {
            field.setText(text);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Changes on the registered view model in slot 0 trigger a rebind.
        return localFieldId == 0;
    }
}
