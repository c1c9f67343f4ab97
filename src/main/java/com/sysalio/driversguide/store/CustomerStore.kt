/*
 * Holds the single current customer, mirroring the customer, vehicle and parameter tables and
 * publishing each change through a BehaviorSubject that gets replaced. Loading takes the first
 * stored customer and attaches all stored vehicles and the account from AccountStore, so that
 * store must exist first. Saving empties the three tables, writes the customer, its vehicles and
 * their parameters, then passes any embedded account to AccountStore. Clearing completes the
 * subject and swaps in a new one.
 */
package com.sysalio.driversguide.store

import com.sysalio.driversguide.backend.database.DatabaseHelper
import com.sysalio.driversguide.model.api.account.Customer
import com.sysalio.driversguide.model.api.account.CustomerName
import com.sysalio.driversguide.model.api.account.Vehicle
import io.reactivex.subjects.BehaviorSubject

class CustomerStore(
        databaseHelper: DatabaseHelper,
        private val accountStore: AccountStore
) {

    private val customerDao = databaseHelper.customerDao()
    private val vehicleDao = databaseHelper.vehicleDao()
    private val parameterDao = databaseHelper.parameterDao()
    /**
     * clearCustomer replaces this subject, so anyone holding the old instance sees it complete and
     * has to read this property again to get later customers.
     */
    var customerSubject: BehaviorSubject<Customer> = BehaviorSubject.create()
        private set

    // Read directly by the members below; only the public getter loads it on demand
    private var currentCustomer: Customer? = null

    fun getCustomer(): Customer? {
            if (currentCustomer == null) {
                loadFromDatabase()
            }
            return currentCustomer
        }

    init {
        loadFromDatabase()
    }

    private fun loadFromDatabase() {
        // OrmLite
        val savedCustomer = customerDao.queryForAll().firstOrNull()
            ?.also {
                // Vehicles live in their own table. Every stored vehicle is attached to this
                // customer, which matches saveCustomer keeping only one customer.
                it.vehiclesList?.vehicles = vehicleDao.queryForAll()
            }?.also {
                it.account = accountStore.account
            }
        currentCustomer = savedCustomer
        if (savedCustomer != null) {
            customerSubject.onNext(savedCustomer)
        }
    }

    fun saveCustomer(customer: Customer) {
        // Existing vehicles, parameters and customers are deleted first, so the store holds only
        // this customer.
        val allVehicles = vehicleDao.queryForAll()
        vehicleDao.delete(allVehicles)

        val allCustomers = customerDao.queryForAll()
        customerDao.delete(allCustomers)
        parameterDao.delete(parameterDao.queryForAll())

        this.currentCustomer = customer

        // If create throws, the same customer is written with update instead, after an error is
        // logged.
        try {
            customerDao.create(customer)
        } catch (e: Exception) {
            // Upserting object that already exists
            timber.log.Timber.e("Error setting the customer")
            customerDao.update(customer)
        }

        val vehicles = customer.vehiclesList?.vehicles ?: listOf()
        vehicleDao.create(vehicles)
        vehicles.forEach {
            val extension = it.extension
            val params = extension?.parameters
            // Each parameter is linked back to its extension before it is inserted, so the stored
            // row points at that extension.
            if (params != null) {
                params.forEach {
                    it.extension = extension
                }
                parameterDao.create(params)
            }
        }

        // The account arrives inside the customer, but AccountStore persists it and replaces its
        // own saved row.
        customer.account?.let {
            accountStore.saveAccount(it)
        }

        customerSubject.onNext(customer)
    }

    fun clearCustomer() {
        // OrmLite
        val savedCustomer = customerDao.queryForAll()
        customerDao.delete(savedCustomer)

        currentCustomer?.vehiclesList?.vehicles?.let {
            vehicleDao.delete(it)
        }
        parameterDao.delete(parameterDao.queryForAll())
        currentCustomer = null

        customerSubject.onComplete()
        customerSubject = BehaviorSubject.create()
    }

    fun updateUserName(userName: CustomerName) {
        currentCustomer?.firstName = userName.firstName
        currentCustomer?.lastName = userName.lastName
        customerDao.update(currentCustomer)
        currentCustomer?.let {
            customerSubject.onNext(it)
        }
    }

    /**
     * Searches only the customer in memory and never the database. Returns null when no customer
     * is loaded or no vehicle has this VIN.
     */
    fun findVehicle(vin: String): Vehicle? = currentCustomer?.vehiclesList?.vehicles?.firstOrNull { it.vin == vin }

}
