/*
 * Abstract binding for the account screen. It keeps the view model in a protected field that the
 * implementation's listeners read and the getter returns.
 */
package com.sysalio.driversguide.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sysalio.driversguide.ui.account.manage.AccountViewModel;

/**
 * Binding of layout fragment_account: the customer's names and the logout.
 */
public abstract class FragmentAccountBinding extends ViewDataBinding {

    protected AccountViewModel mViewModel;

    protected FragmentAccountBinding(DataBindingComponent bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public abstract void setViewModel(AccountViewModel viewModel);

    public AccountViewModel getViewModel() {
        return mViewModel;
    }
}
