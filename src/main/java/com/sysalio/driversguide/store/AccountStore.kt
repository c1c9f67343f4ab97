/*
 * Keeps the single saved account in memory, backed by the account table, and publishes it through
 * a BehaviorSubject. Saving replaces every stored row; clearing deletes them all and completes the
 * subject.
 */
package com.sysalio.driversguide.store

import com.sysalio.driversguide.backend.database.DatabaseHelper
import com.sysalio.driversguide.model.api.account.AccountResponse
import io.reactivex.subjects.BehaviorSubject

class AccountStore(databaseHelper: DatabaseHelper) {

    private val accountDao = databaseHelper.accountDao()
    private val accountSubject: BehaviorSubject<AccountResponse> = BehaviorSubject.create()

    /**
     * While nothing is cached, each read queries the table again, so reads keep going to the
     * database until an account is stored.
     */
    var account: AccountResponse? = null
        get() {
            if (field == null) {
                loadFromDatabase()
            }
            return field
        }
        private set

    init {
        loadFromDatabase()
    }

    private fun loadFromDatabase() {
        val savedAccount = accountDao.queryForAll().firstOrNull()
        account = savedAccount
        if (savedAccount != null) {
            accountSubject.onNext(savedAccount)
        }
    }

    fun saveAccount(account: AccountResponse) {
        // Deleting every row first keeps one account in the table, and loadFromDatabase depends on
        // that because it only takes the first row.
        accountDao.delete(accountDao.queryForAll())
        this.account = account
        accountDao.create(account)
        accountSubject.onNext(account)
    }

    fun clearAccount() {
        accountDao.delete(accountDao.queryForAll())
        account = null
        accountSubject.onComplete()
    }
}
