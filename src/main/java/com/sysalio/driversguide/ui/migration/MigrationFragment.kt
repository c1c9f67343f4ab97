/*
 * Shows the migration screen: two app-name labels, a body text and up to two step rows, each with
 * a title, a description and a button. onCreate injects the repository. Each onResume then
 * rebuilds the labels, asks MigrationHelper for the current stages and binds the nth stage to the
 * nth row, making that row visible. It then enables or disables the two buttons according to
 * whether the region's target app is installed. The layout is inflated in onCreateView.
 */
package com.sysalio.driversguide.ui.migration

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.sysalio.driversguide.DriversGuideApplication
import com.sysalio.driversguide.store.ManualRepository
import com.sysalio.driversguide.model.data.Brand
import com.sysalio.driversguide.util.getStringWithAppName
import com.bmwi.driversguide.china.R
import java.util.Locale
import javax.inject.Inject

class MigrationFragment : Fragment() {
    @Inject lateinit var manualStore: ManualRepository

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must happen here, before onResume reads manualStore; reading the lateinit
        // field earlier would throw.
        val component = DriversGuideApplication.getComponent(activity)
        component.inject(this)
    }

    /**
     * Picks the China or rest-of-world app name by default locale country and title-cases it
     * through NameFormatter, which leaves a trailing space. It then formats it with the brand
     * title into start_brand_title and strips dots. Any brand other than BMW or BMWi yields the
     * literal "Error".
     */
    private fun getBrandTitle(brand: Brand): String {
        // Construct normalized app name from brand and region
        val locale = Locale.getDefault()
        return NameFormatter.normalizeName(
                when (locale.country) {
                    Locale.CHINA.country -> requireContext().getString(R.string.app_name_bmw_cn)
                    else -> requireContext().getString(R.string.app_name_bmw_row)
                }
            )
            .let { normalizedBrandName ->
                when (brand) {
                    Brand.BMW ->
                        requireContext()
                            .getString(
                                R.string.start_brand_title,
                                requireContext().getString(R.string.brand_title_bmw),
                                normalizedBrandName,
                            )
                    Brand.BMWi ->
                        requireContext()
                            .getString(
                                R.string.start_brand_title,
                                requireContext().getString(R.string.brand_title_bmw_i),
                                normalizedBrandName,
                            )
                    else -> "Error"
                }
            }
            .replace(".", "") // Remove all dots from the app name.
    }

    override fun onResume() {
        super.onResume()

        // If the fragment has no view yet, nothing on screen is updated.
        view?.apply {
            val bmwAppNameLabel: TextView = findViewById(R.id.bmwi_migration_bmw_app_name)
            val bmwiAppNameLabel: TextView = findViewById(R.id.bmwi_migration_bmwi_app_name)
            val bmwiMigrationBody: TextView = findViewById(R.id.bmwi_migration_body)

            bmwAppNameLabel.text = getBrandTitle(Brand.BMW)
            bmwiAppNameLabel.text = getBrandTitle(Brand.BMWi)

            bmwiMigrationBody.text =
                requireContext().getStringWithAppName(R.string.app_migration_text_bmwi)

            // A fresh helper on every resume re-reads the feature flag, the install state and the
            // stored manuals, so returning from the store or the target app refreshes the rows.
            val migrationActions =
                MigrationHelper(requireContext(), manualStore).getStages()

            val step1Button: Button = findViewById(R.id.bmwi_migration_download_button)
            val step2Button: Button = findViewById(R.id.bmwi_migration_transfer_button)

            // Row 0 is the download row and row 1 the transfer row. getStages returns at most two
            // actions, so indexing by action position stays in range. A row with no matching
            // action keeps the visibility it has in the layout.
            val stageGroups =
                arrayOf(
                    MigrationStageGroup(
                        findViewById(R.id.bmwi_migration_step_one_label),
                        findViewById(R.id.bmwi_migration_download_instructions_label),
                        step1Button,
                    ),
                    MigrationStageGroup(
                        findViewById(R.id.bmwi_migration_step_two_label),
                        findViewById(R.id.bmwi_migration_transfer_instructions_label),
                        step2Button,
                    ),
                )

            // A single action, such as "open app" or "download", always lands in row one and its
            // step1Button.
            migrationActions.forEachIndexed { index, it ->
                val stageGroup = stageGroups[index]
                stageGroup.title.apply { text = it.title }
                stageGroup.description.apply { text = it.description }
                stageGroup.actionButton.apply {
                    text = it.buttonTitle
                    setOnClickListener { _ ->
                        it.buttonAction()
                    }
                }
                stageGroup.setVisibility(View.VISIBLE)
            }
            // Only enable download button if needed
            val isAppInstalled = MigrationHelper.InstallChecker.isAppInstalled(requireContext())
            // With the target app installed, the first button is enabled only when row two was not
            // made visible. For example, the two-stage case [false, true, true] disables download
            // and leaves transfer enabled, while a single "open" action keeps step1Button usable.
            if (isAppInstalled) {
                step1Button.isEnabled = step2Button.visibility != View.VISIBLE
            } else {
                step1Button.isEnabled = true
            }

            // Only enable transfer button once the target app is installed
            step2Button.isEnabled = isAppInstalled
        }
    }

    /**
     * Inflating without a parent means the root's layout_* attributes from the XML are not
     * applied; the lint warning for that is suppressed.
     */
    @SuppressLint("InflateParams")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = inflater.inflate(R.layout.fragment_bmwi_migration, null)
}
