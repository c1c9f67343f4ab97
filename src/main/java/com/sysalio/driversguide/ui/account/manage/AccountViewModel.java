/*
 * Reads the customer's given and family names from the customer store for the binding and forwards
 * edited names to the account repository. It refreshes both name properties each time the
 * repository reports a name-change outcome. That subscription starts in the constructor and lasts
 * until dispose is called, which the hosting activity does in onDestroy. Logout ends the account
 * in the repository and then starts the splash screen in a fresh task.
 */
package com.sysalio.driversguide.ui.account.manage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.sysalio.driversguide.BR;
import com.sysalio.driversguide.DriversGuideApplication;
import com.sysalio.driversguide.account.AccountRepository;
import com.sysalio.driversguide.model.api.account.Customer;
import com.sysalio.driversguide.store.CustomerStore;
import com.sysalio.driversguide.store.ManualRepository;
import com.sysalio.driversguide.ui.splash.SplashActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import timber.log.Timber;

/**
 * The account screen: the stored customer's names, their change on the account server, and the
 * logout, which goes back to the splash screen.
 */
public class AccountViewModel extends BaseObservable {

    ManualRepository manualRepository;
    AccountRepository accountManager;
    CustomerStore customerStore;

    private final Context context;
    private final Disposable nameChanges;

    @SuppressLint("CheckResult")
    public AccountViewModel(Context context) {
        this.context = context;
        // Fills the three repository fields, so it must run before the subscription below, which
        // reads accountManager.
        DriversGuideApplication.getComponent(context).inject(this);
        nameChanges = accountManager.getNameChangeState()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(outcome -> {
                    // Both names are read from the store again on every outcome, success or not,
                    // so the fields show whatever the store holds after the attempt.
                    notifyPropertyChanged(BR.firstName);
                    notifyPropertyChanged(BR.lastName);
                }, Timber::e);
    }

    @Bindable
    public String getFirstName() {
        Customer customer = customerStore.getCustomer();
        // Returns an empty string rather than null when no customer is stored yet.
        return customer == null ? "" : customer.getGivenName();
    }

    @Bindable
    public String getLastName() {
        Customer customer = customerStore.getCustomer();
        return customer == null ? "" : customer.getFamilyName();
    }

    /**
     * Sends a changed name to the account server; the other fields cannot be changed here.
     */
    public void onFieldEdited(ManageField field, String value) {
        // Case 1 changes the first name and case 2 the last name; any other field falls to default
        // and nothing is sent.
        switch (ManageFieldSwitchMap.$SwitchMap$com$sysalio$driversguide$ui$account$manage$ManageField[field.ordinal()]) {
            case 1:
                accountManager.changeFirstName(value);
                break;
            case 2:
                accountManager.changeLastName(value);
                break;
            default:
                break;
        }
    }

    public void logout() {
        accountManager.logout();
        // CLEAR_TASK together with NEW_TASK removes this screen and everything below it, so Back
        // cannot return to it after logout.
        context.startActivity(SplashActivity.newIntent(context)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }

    public void dispose() {
        nameChanges.dispose();
    }
}
