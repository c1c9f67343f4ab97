package com.sysalio.driversguide.service

import android.content.Context
import com.sysalio.driversguide.backend.api.ManualMetadataLoader
import com.sysalio.driversguide.model.data.Manual
import com.sysalio.driversguide.store.ManualRepository

/**
 * Build placeholder (see pom.xml): stands for the sync service of issue 6, which is not written
 * yet, so the splash flow compiles. It syncs nothing. It goes when the real class is written.
 */
class SyncService {

    companion object {
        fun startSync(context: Context, manuals: List<Manual>, manualMetadataLoader: ManualMetadataLoader,
                      manualRepository: ManualRepository) {
        }
    }
}
