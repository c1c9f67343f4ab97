/*
 * Keeps the signed-in customer's account in step with the backend and reports each operation's
 * result to whoever is listening. Login fetches a token, saves it, then zips the account and
 * customer-account requests, and refresh runs the same zip without the token step. Successful
 * replies go into the customer, policy and account stores. The last account response is also
 * cached in memory and attached to every customer saved later from an update reply. Each kind of
 * operation reports on its own PublishSubject of Outcome, login also drives a loading LiveData,
 * and logout clears the cache and the token, customer, account and policy stores.
 */
package com.sysalio.driversguide.account

import android.annotation.SuppressLint
import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.sysalio.driversguide.BuildConfig
import com.sysalio.driversguide.analytics.AnalyticsEvent
import com.sysalio.driversguide.analytics.AnalyticsTracker
import com.sysalio.driversguide.analytics.LogLevel
import com.sysalio.driversguide.backend.api.AccountApi
import com.sysalio.driversguide.backend.api.Outcome
import com.sysalio.driversguide.backend.api.TokenApi
import com.sysalio.driversguide.store.AccountStore
import com.sysalio.driversguide.store.CustomerStore
import com.sysalio.driversguide.store.ManualRepository
import com.sysalio.driversguide.store.PolicyStore
import com.sysalio.driversguide.model.api.account.AccountResponse
import com.sysalio.driversguide.model.api.account.Customer
import com.sysalio.driversguide.model.api.account.CustomerAccount
import com.sysalio.driversguide.model.api.account.CustomerName
import com.sysalio.driversguide.model.api.account.Extension
import com.sysalio.driversguide.model.api.account.Parameter
import com.sysalio.driversguide.model.api.account.Vehicle
import com.sysalio.driversguide.model.api.account.VehiclesList
import com.sysalio.driversguide.model.api.policies.PolicyConsent
import com.sysalio.driversguide.model.data.Manual
import com.sysalio.driversguide.util.DeviceUtils
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Consumer
import io.reactivex.subjects.PublishSubject
import retrofit2.HttpException

/**
 * The Disposables returned by subscribe are not kept anywhere, so the lint check for ignored
 * results is suppressed for the whole class.
 */
@SuppressLint("CheckResult")
class AccountRepository(private val accessTokenStore: AccessTokenStore,
                        private val accountService: AccountApi,
                        private val authService: TokenApi,
                        private val customerStore: CustomerStore,
                        private val accountStore: AccountStore,
                        manualStore: ManualRepository,
                        private val policyStore: PolicyStore,
                        applicationContext: Context) {

    /**
     * Set only by storeCustomer after login or refresh, and reset by logout; applyCustomerUpdate
     * copies it onto customers from update replies, so it is null before the first successful
     * login or refresh.
     */
    private var accountResponse: AccountResponse? = null
    /**
     * PublishSubjects deliver only to current subscribers, so an Outcome emitted before a screen
     * subscribes is not replayed to it.
     */
    private val loginState: PublishSubject<Outcome> = PublishSubject.create()
    private val vehicleAddState: PublishSubject<Outcome> = PublishSubject.create()
    private val nameChangeState: PublishSubject<Outcome> = PublishSubject.create()
    private val accountUpdateState: PublishSubject<Outcome> = PublishSubject.create()
    private val vehicleUpdateState: PublishSubject<Outcome> = PublishSubject.create()
    private val policyState: PublishSubject<Outcome> = PublishSubject.create()
    private val deleteState: PublishSubject<Outcome> = PublishSubject.create()
    /**
     * Only login sets this to true, and login's doFinally sets it back to false.
     */
    private val loadingState: MutableLiveData<Boolean> = MutableLiveData()


    init {
        // setValue must run on the main thread, so the repository has to be constructed there.
        loadingState.setValue(false)
    }

    fun getLoginState(): PublishSubject<Outcome> = loginState

    fun getNameChangeState(): PublishSubject<Outcome> = nameChangeState

    fun getVehicleUpdateState(): PublishSubject<Outcome> = vehicleUpdateState

    fun getVehicleAddState(): PublishSubject<Outcome> = vehicleAddState

    fun getLoadingState(): MutableLiveData<Boolean> = loadingState

    fun getPolicyState(): PublishSubject<Outcome> = policyState

    fun getAccountUpdateState(): PublishSubject<Outcome> = accountUpdateState

    fun deleteResults(): PublishSubject<Outcome> = deleteState

    /**
     * Returns a new list, empty when no customer is stored; adding or removing entries does not
     * touch the stored customer, but the Vehicle objects are the same instances.
     */
    fun getVehicles(): List<Vehicle> = customerStore.getCustomer()?.vehicleList?.vehicles.orEmpty().toMutableList()

    fun refreshAccount() {
        // zip pairs the first emission of both requests; if either request fails, the error
        // handler below runs and nothing is stored.
        Observable.zip(
            accountService.getAccount(DeviceUtils.getClientVariant()),
            accountService.getCustomerAccounts(DeviceUtils.getClientVariant()),
            RefreshAccountCombiner)
            .subscribe({ (first, second) ->
                AnalyticsTracker.track(AnalyticsEvent.AccountRefresh.apply {
                    params["Success"] = "Successfully refreshed account"
                })
                // Policies are saved first, then the customer with the freshly fetched account
                // attached; second is the first CustomerAccount in the reply list.
                policyStore.savePolicies(second.policies)
                storeCustomer(second.customer, first)
            }, {
                AnalyticsTracker.track(AnalyticsEvent.AccountRefresh.apply {
                    loggingCategory = LogLevel.ERROR
                    params["Failure"] = "Failed to refresh account"
                    // Only an HttpException carries a response body; any other error is logged
                    // with an empty string.
                    params["errorBody"] = (it as? HttpException)
                        ?.response()?.errorBody()?.string() ?: "" })
                timber.log.Timber.e(it)
                // Any failure other than a NullPointerException drops the stored access token
                when (it) {
                    is NullPointerException -> return@subscribe
                    else -> accessTokenStore.clear()
                }
            })
    }

    fun logout() {
        AnalyticsTracker.track(AnalyticsEvent.Logout)
        // The cached account is dropped first, so later update replies are not saved with the old
        // account attached.
        accountResponse = null
        accessTokenStore.clear()
        customerStore.clearCustomer()
        accountStore.clearAccount()
        policyStore.clearPrivacyPolicy()
    }

    fun submitConsents(consents: List<PolicyConsent>) {
        // The request carries only the consents, and the stored policies are replaced with the
        // policies from the server's reply, not with the list that was sent.
        val customerAccount = CustomerAccount(policies = consents)
        accountService.updateCustomerAccount(customerAccount, DeviceUtils.getClientVariant())
            .subscribe({
                policyStore.savePolicies(it.policies)
                getPolicyState().onNext(Outcome.success())
            }, {getPolicyState().onNext(Outcome.failure(it))} )
    }

    fun login(code: String) {
        loadingState.setValue(true)
        // The token call runs on the io scheduler, and observeOn moves doOnNext and flatMap onto
        // the main thread, so the token is saved before the account requests are subscribed.
        authService.getToken(code).subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .doOnNext { accessTokenStore.saveToken(it) }
            .flatMap {
                // Emissions after flatMap come from the zip's own thread, which need not be the
                // main thread.
                Observable.zip(
                    accountService.getAccount(DeviceUtils.getClientVariant()),
                    accountService.getCustomerAccounts(DeviceUtils.getClientVariant()),
                    LoginAccountCombiner)
                    .doOnError(CustomerErrorHandler)
            }.doFinally {
                // postValue is used because this can run off the main thread, where setValue is
                // not allowed.
                loadingState.postValue(false)
            }
            .subscribe({ (first, second) ->
                AnalyticsTracker.track(AnalyticsEvent.Login.apply { params["Success"] = "Login Successful" })
                policyStore.savePolicies(second.policies)
                storeCustomer(second.customer, first)
                getLoginState().onNext(Outcome.success())
            }, {
                AnalyticsTracker.track(AnalyticsEvent.LoginError.apply {
                    params["serverError"] = "Failed to login"
                    throwable = it
                    loggingCategory = LogLevel.ERROR
                })
                timber.log.Timber.e(it)
                // The token is cleared on any failure, including when the token call succeeded but
                // the account requests failed.
                accessTokenStore.clear()
                getLoginState().onNext(Outcome.failure(it))
            })
    }

    fun changeFirstName(newFirstName: String) {
        // Keeps the stored family name, or uses an empty string if no customer is stored; with
        // "Ann Lee" stored, changeFirstName("Bo") sends given name "Bo" and family name "Lee".
        val familyName = customerStore.getCustomer()?.familyName.orEmpty()
        updateCustomerName(newFirstName, familyName)
    }

    fun changeLastName(newLastName: String) {
        val givenName = customerStore.getCustomer()?.givenName.orEmpty()
        updateCustomerName(givenName, newLastName)
    }

    fun activateVehicles(vehicles: List<Vehicle>) {
        // The caller's Vehicle objects are changed in place before the request, so they stay
        // active even if the request fails.
        vehicles.forEach { it.active = true }
        // The request carries only the given vehicles; the customer saved afterwards comes from
        // the server's reply.
        Customer(vehicleList = VehiclesList(vehicles), role = "PERSON")
            .let {
                CustomerAccount(customer = it)
            }.also {
                accountService.updateCustomerAccount(it, DeviceUtils.getClientVariant())
                    .subscribe({
                        applyCustomerUpdate(it)
                        getVehicleUpdateState().onNext(Outcome.success())
                    }, {
                        getVehicleUpdateState().onNext(Outcome.failure(it))
                    })
            }
    }

    fun addManual(manual: Manual) {
        // Unlike addManuals, the category here comes from the manual's own brand code; the result
        // is reported on the account-update subject.
        Vehicle(
            model = manual.codeModel,
            vin = manual.vin,
            category = manual.brand.code,
            extensions = Extension(listOf(Parameter("vehicleDescription", manual.descriptionText)))
        ).let {
            val vehicleList = VehiclesList(listOf(it))
            val customer = Customer(vehicleList = vehicleList, role = "PERSON")
            accountService.updateCustomerAccount(CustomerAccount(customer)
                , DeviceUtils.getClientVariant())
                .subscribe({ addVehiclesSuccess(it) }, { addVehiclesError(it) })
        }
    }

    fun changeVehicleBrand(vehicle: Vehicle, brand: String) {
        timber.log.Timber.i("Updating $vehicle to brand: $brand")
        // The category is changed on the caller's object before the request, so it stays changed
        // if the request fails.
        vehicle.category = brand
        Customer(vehicleList = VehiclesList(listOf(vehicle)), role = "PERSON")
            .let {
                CustomerAccount(customer = it)
            }.also {
                accountService.updateCustomerAccount(it, DeviceUtils.getClientVariant())
                    .subscribe({
                        applyCustomerUpdate(it)
                        getVehicleUpdateState().onNext(Outcome.success())
                    }, {
                        getVehicleUpdateState().onNext(Outcome.failure(it))
                    })
            }
    }

    /**
     * Removes the vehicles from the account; the stored customer then takes the server's reply.
     */
    fun removeVehicles(vehicles: List<Vehicle>) {
        // The outcome is reported on deleteState, the subject returned by deleteResults.
        accountService.removeVehicles(VehiclesList(vehicles), DeviceUtils.getClientVariant())
            .subscribe({
                applyCustomerUpdate(it)
                deleteState.onNext(Outcome.success())
            }, {
                deleteState.onNext(Outcome.failure(it))
            })
    }

    /**
     * Shared by addManual and addManuals, so both report on the account-update subject.
     */
    private fun addVehiclesSuccess(response: CustomerAccount) {
        applyCustomerUpdate(response)
        getAccountUpdateState().onNext(Outcome.success())
    }

    private fun addVehiclesError(e: Throwable) {
        timber.log.Timber.e(e)
        getAccountUpdateState().onNext(Outcome.failure(e))
    }

    private fun updateCustomerName(firstName: String, lastName: String) {
        CustomerName(givenName = firstName, familyName = lastName)
            .let {
                accountService.updateName(it, DeviceUtils.getClientVariant())
            }.subscribe({
                // The stored name is replaced with the name in the server's reply.
                customerStore.updateUserName(it)
                getNameChangeState().onNext(Outcome.success())
            },
                {
                    userNameChangeError(it)
                })
    }

    fun addManuals(manuals: List<Manual>) {
        // All manuals go in one request, each tagged with the build's current brand code; an empty
        // list sends an empty vehicle list.
        manuals.map {
            Vehicle(
                model = it.codeModel,
                vin = it.vin,
                category = BuildConfig.CURRENT_BRAND.code,
                extensions = Extension(listOf(Parameter("vehicleDescription", it.descriptionText)))
            )
        }.let {
            val vehicleList = VehiclesList(it)
            val customer = Customer(vehicleList = vehicleList, role = "PERSON")
            accountService.updateCustomerAccount(CustomerAccount(customer)
                , DeviceUtils.getClientVariant())
                .subscribe({ addVehiclesSuccess(it) }, { addVehiclesError(it) })
        }
    }

    private fun applyCustomerUpdate(response: CustomerAccount)
    {
        // A reply without a customer saves nothing, yet callers still report success.
        response.customer?.let {
            // Attaches the cached account, which is null if no login or refresh has succeeded
            // since start or logout.
            it.account = accountResponse
            customerStore.saveCustomer(it)
        }
    }


    /**
     * Saves the customer only when present, but caches the account in every case.
     */
    private fun storeCustomer(customerData: Customer?, accountInfo: AccountResponse?) {
        customerData?.account = accountInfo
        customerData?.let { customerStore.saveCustomer(it) }
        accountResponse = accountInfo
    }

    private fun userNameChangeError(e: Throwable) {
        timber.log.Timber.e(e)
        getNameChangeState().onNext(Outcome.failure(e))
    }

    /**
     * first() throws NoSuchElementException on an empty list; zip then fails, so login reports
     * failure and clears the token.
     */
    object LoginAccountCombiner : BiFunction<AccountResponse, List<CustomerAccount>, Pair<AccountResponse, CustomerAccount>> {
        override fun apply(accountResponse: AccountResponse, customerResponse: List<CustomerAccount>): Pair<AccountResponse, CustomerAccount> =
            accountResponse to customerResponse.first()
    }

    /**
     * Used with doOnError, so it only tracks the event; the error still reaches the login error
     * handler.
     */
    object CustomerErrorHandler : Consumer<Throwable> {
        override fun accept(customerError: Throwable) {
            AnalyticsTracker.track(AnalyticsEvent.CustomerError.apply {
                params["serverError"] = "Account service could not retrieve customer information"
                throwable = customerError
                loggingCategory = LogLevel.ERROR
            })
        }
    }

    /**
     * An empty customer list throws NoSuchElementException here, which is not a
     * NullPointerException, so refresh then clears the stored token.
     */
    object RefreshAccountCombiner : BiFunction<AccountResponse, List<CustomerAccount>, Pair<AccountResponse, CustomerAccount>> {
        override fun apply(accountResponse: AccountResponse, customerResponse: List<CustomerAccount>): Pair<AccountResponse, CustomerAccount> =
            accountResponse to customerResponse.first()
    }

}
