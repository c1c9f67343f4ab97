/*
 * Data-binding view model for the login screen that shows an error once the account repository
 * reports a failed login. Its fields are injected in the constructor before it subscribes to the
 * login status stream. The owner must call dispose to end that subscription.
 */
package com.sysalio.driversguide.ui.listeners

import android.content.Context
import android.view.View
import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import androidx.databinding.ObservableInt
import com.sysalio.driversguide.DriversGuideApplication
import com.sysalio.driversguide.account.AccountRepository
import com.sysalio.driversguide.model.api.CompletableWithPossibleError
import com.sysalio.driversguide.backend.analytics.AnalyticsTracker
import com.bmwi.driversguide.china.R
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.Subject
import timber.log.Timber

class LoginViewModel(context: Context) : BaseObservable() {

    lateinit var accountManager: AccountRepository
    lateinit var analyticsTracker: AnalyticsTracker
    lateinit var mLongClickListener: View.OnLongClickListener

    @Bindable
    val errorVisibility = ObservableInt(View.GONE)

    @Bindable
    val errorTextId = ObservableInt(R.string.invalid_email)

    /**
     * Lazy because it reads accountManager, which is only set by the injection in init.
     */
    val loginStatus: Subject<CompletableWithPossibleError> by lazy {
        accountManager.getLoginState()
    }

    private val loginStatusSubscription: Disposable

    /**
     * Injection must come first, because subscribing before it would read the uninitialized
     * accountManager and throw.
     */
    init {
        DriversGuideApplication.getComponent(context).inject(this)
        loginStatusSubscription = loginStatus.subscribe(this::onLoginStatus, Timber::e)
    }

    fun onLoginButtonLongClick(loginButton: View) {
        // Delegates to mLongClickListener, which must be assigned before the first long click.
        mLongClickListener.onLongClick(loginButton)
    }

    fun dispose() {
        loginStatusSubscription.dispose()
    }

    /**
     * Only shows the error. A later success does not hide it, and errorTextId keeps its
     * invalid_email default.
     */
    private fun onLoginStatus(status: CompletableWithPossibleError) {
        if (status.isFailure && status.error != null) {
            Timber.d("Login failed in LoginViewModel")
            errorVisibility.set(View.VISIBLE)
        }
    }
}
