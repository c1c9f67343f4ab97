/*
 * Decides which migration steps to offer and performs their button actions. getStages combines
 * three booleans: the migration feature flag, whether the region's target package is installed,
 * and whether any stored manual has a non-demo VIN. It maps each combination to zero, one or two
 * MigrationActions. The region suffix cn, usa or row comes from the default locale country, both
 * in the companion check and in the instance field, and is appended to the package name. Actions
 * either open the store listing for that package or start an intent carrying the first non-demo
 * VIN.
 */
package com.sysalio.driversguide.ui.migration

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import com.sysalio.driversguide.store.ManualRepository
import com.sysalio.driversguide.util.FeatureFlags
import com.sysalio.driversguide.util.getStringWithAppName
import com.sysalio.driversguide.util.isDemoVin
import com.bmwi.driversguide.china.R
import java.util.Locale

class MigrationHelper(private val context: Context, private val manualStore: ManualRepository) {

    /**
     * Companion, so the fragment can check installation without building a helper.
     */
    companion object InstallChecker {
        fun isAppInstalled(context: Context): Boolean {
            val locale = Locale.getDefault()

            val regionSuffix =
                when (locale.country) {
                    Locale.CHINA.country -> "cn"
                    Locale.US.country -> "usa"
                    else -> "row"
                }

            // getPackageInfo throws NameNotFoundException for a package that is not found, which
            // becomes false.
            return try {
                context.packageManager.getPackageInfo("com.sysalio.driversguide.$regionSuffix", 0)
                true
            } catch (e: PackageManager.NameNotFoundException) {
                false
            }
        }
    }

    /**
     * Computed once per helper; it must stay in step with the suffix in isAppInstalled so the
     * store link, the launch intent and the install check target the same package.
     */
    private val regionSuffix =
        when (Locale.getDefault().country) {
            Locale.CHINA.country -> "cn"
            Locale.US.country -> "usa"
            else -> "row"
        }

    /**
     * Tries the market: scheme first and falls back to the https store page only if no activity
     * handles it; the fallback start is not guarded.
     */
    private fun openStore() {
        try {
            val uri = Uri.parse("market://details?id=com.sysalio.driversguide.$regionSuffix")
            context.startActivity(Intent(Intent.ACTION_VIEW, uri))
        } catch (e: ActivityNotFoundException) {
            val uri =
                Uri.parse(
                    "https://play.google.com/store/apps/details?id=com.sysalio.driversguide.$regionSuffix"
                )
            context.startActivity(Intent(Intent.ACTION_VIEW, uri))
        }
    }

    private fun openApp() {
        launchAppWithVin()
    }

    /**
     * Sends a VIN only when the flag is off and a non-demo manual exists. For example, with
     * manuals [demo, X, Y] and the flag false, the extra is "VIN" = X. Otherwise no extra is
     * added.
     */
    private fun launchAppWithVin() {
        val vin =
            if (getUntransferredVins().isNotEmpty() &&
                !FeatureFlags.migrationFlag) {
                getUntransferredVins().first()
            } else {
                ""
            }

        // The action name carries the region suffix, e.g. com.sysalio.driversguide.usa.vin under a
        // US locale.
        Intent("com.sysalio.driversguide.$regionSuffix.vin").apply {
            if (vin.isNotBlank()) {
                putExtra("VIN", vin)
            }
            context.startActivity(this)
        }
    }

    /**
     * The order is [flag, installed, hasManual], matched below by list equality.
     */
    fun getStages(): Array<MigrationAction> {
        val state =
            listOf(
                FeatureFlags.migrationFlag,
                InstallChecker.isAppInstalled(context),
                hasUninstalledManual()
            )

        // The three branches cover all eight combinations, so the else branch is never reached.
        return when (state) {
            // Installed, and not the case of the flag off with manuals to move: one "open" button
            // with null title and description.
            listOf(true, true, true),
            listOf(true, true, false),
            listOf(false, true, false) ->
                arrayOf(
                    MigrationAction(
                        title = null,
                        description = null,
                        buttonTitle = context.getString(R.string.app_migration_bmwi_installed_open_button_title),
                        buttonAction = {
                            openApp()
                        }
                    )
                )

            // Not installed, and not the case of the flag off with manuals to move: a single
            // download step.
            listOf(true, false, true),
            listOf(true, false, false),
            listOf(false, false, false) ->
                arrayOf(MigrationAction(
                    title = null,
                    description = context.getStringWithAppName(R.string.app_migration_bmwi_download_description),
                    buttonTitle = context.getString(R.string.app_migration_bmwi_download_button_title),
                    buttonAction = {
                        openStore()
                    }
                ))

            // Flag off with non-demo manuals: download then transfer. For example, [false, false,
            // true] yields both, and the fragment keeps transfer disabled until the app is
            // installed.
            listOf(false, false, true),
            listOf(false, true, true) ->
                arrayOf(
                    MigrationAction(
                        title = context.getString(R.string.app_migration_step1),
                        description = context.getStringWithAppName(R.string.app_migration_bmwi_download_description),
                        buttonTitle = context.getString(R.string.app_migration_bmwi_download_button_title),
                        buttonAction = {
                            openStore()
                        }
                    ),
                    MigrationAction(
                        title = context.getString(R.string.app_migration_step2),
                        description = context.getStringWithAppName(R.string.app_migration_bmwi_uninstalled_transfer_description),
                        buttonTitle = context.getString(R.string.app_migration_bmwi_transfer_button_title),
                        buttonAction = {
                            launchAppWithVin()
                        }
                    )
                )

            else -> {
                emptyArray()
            }
        }
    }

    /**
     * blockingGet waits on the calling thread for the repository's manual list.
     */
    private fun hasUninstalledManual(): Boolean =
        manualStore.allManuals.blockingGet().any {
            !isDemoVin(context, it.vin)
        }

    /**
     * Keeps repository order, so first() in launchAppWithVin is the earliest non-demo manual.
     */
    private fun getUntransferredVins(): Array<String> =
        manualStore.allManuals.blockingGet()
            .filter { !isDemoVin(context, it.vin) }
            .map { it.vin }
            .toTypedArray()
}
