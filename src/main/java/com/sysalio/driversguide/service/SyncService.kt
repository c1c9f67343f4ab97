package com.sysalio.driversguide.service

import android.annotation.SuppressLint
import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.sysalio.driversguide.DriversGuideApplication
import com.sysalio.driversguide.backend.api.ManualMetadataLoader
import com.sysalio.driversguide.model.data.Manual
import com.sysalio.driversguide.store.ManualRepository
import com.sysalio.driversguide.util.AppUtils
import timber.log.Timber

/**
 * Checks the stored manuals for updates against the content server: a manual whose metadata
 * names another tbid or a higher integration level is set up again by ManualSetupService. Each
 * manual so updated is told, by its VIN, on getSyncEvents, which home and the garage observe.
 */
class SyncService {

    companion object {

        private val syncEvents = MutableLiveData<String>()

        fun getSyncEvents(): LiveData<String> = syncEvents

        @SuppressLint("CheckResult")
        fun startSync(context: Context, manuals: List<Manual>?, manualMetadataLoader: ManualMetadataLoader,
                      manualRepository: ManualRepository) {
            val registry = DriversGuideApplication.getComponent(context).downloadRegistry()
            manuals.orEmpty().forEach { manual ->
                manualMetadataLoader.fetchMetadata(manual.vin, AppUtils.getLocale())
                    .subscribe({ metadata ->
                        if (metadata.title != manual.tbid
                            || metadata.integrationLevel > manual.integrationLevel.orEmpty()) {
                            val id = registry.createDownload()
                            registry.getProgressObservable(id).filter { it == 1000 }.take(1)
                                .subscribe({
                                    registry.finishUi(id)
                                    syncEvents.postValue(manual.vin)
                                }, { Timber.e(it, "Update of %s failed", manual.vin) })
                            context.startService(ManualSetupService.createIntent(context, id, manual.vin, metadata))
                        }
                    }, { Timber.e(it, "Update check of %s failed", manual.vin) })
            }
        }
    }
}
