/*
 * Backs the selection screen. After injection it loads the manuals for the given VINs into the
 * adapter and exposes the adapter's selection queries along with the account actions. Saving adds
 * the checked manuals to the account, and the result arrives through addVehiclesSubject.
 * deleteVehicles removes every unchecked manual from the store.
 */
package com.sysalio.driversguide.ui.forms

import android.content.Context
import androidx.databinding.BaseObservable
import androidx.recyclerview.widget.LinearLayoutManager
import com.sysalio.driversguide.DriversGuideApplication
import com.sysalio.driversguide.account.AccountRepository
import com.sysalio.driversguide.backend.api.Outcome
import com.sysalio.driversguide.store.ManualRepository
import com.sysalio.driversguide.model.data.Manual
import com.sysalio.driversguide.util.TextUtils
import com.bmwi.driversguide.china.R
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.Subject

class VehicleSelectionViewModel(
    private val context: Context?,
    vins: List<String>?
) : BaseObservable() {

    lateinit var manualStore: ManualRepository
    lateinit var accountManager: AccountRepository

    /**
     * Lazy, so the account repository is only read after injection in init has set accountManager.
     */
    val addVehiclesSubject: Subject<Outcome> by lazy {
        accountManager.getAccountUpdateState()
    }

    val adapter = VehicleSelectionAdapter()
    val layoutManager: LinearLayoutManager = LinearLayoutManager(context)
    val title: String = TextUtils.getUpperCaseText(context?.getString(R.string.vehicle_selection))

    val subscription: Disposable

    init {

        // Injection has to come before the manualStore call below, because reading a lateinit
        // property before it is set throws.
        DriversGuideApplication.component(context).inject(this)

        subscription = manualStore
            .getManualsBy(vins)
            .subscribe {
                manuals: MutableList<Manual> ->
                adapter.setItems(manuals)
                adapter.notifyDataSetChanged()
            }
    }



    /**
     * Only checked manuals are sent; the result is reported through addVehiclesSubject, not
     * returned here.
     */
    fun saveSelectedVehicles() {
        val manualsSelected = adapter.getSelectedManuals()
        accountManager.addManuals(manualsSelected)
    }

    fun hasAccountVehicles(): Boolean {
        return accountManager.getVehicles().isNotEmpty()
    }

    fun getSelectedManuals() = adapter.getSelectedManuals()

    fun getUnselectedManuals() = adapter.getUnselectedManuals()

    /**
     * The unselected list is computed once, before the loop starts deleting.
     */
    fun deleteVehicles() {
        for (manual in adapter.getUnselectedManuals()) {
            manualStore.deleteManual(context, manual)
        }
    }

}
