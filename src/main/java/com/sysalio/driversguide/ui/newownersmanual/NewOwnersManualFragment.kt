/*
 * Hosts the owner's manual flow in one full-screen, data-bound layout. onCreate injects the
 * analytics, the metadata loader, the manual repository and the counter. onCreateView then builds
 * a VinViewModel and wraps it in an OwnersManualViewModel bound to the layout. That view model
 * also gets those dependencies, the app language, the cancel flag and the activity as navigator.
 * The cancel flag is read only from the arguments that newInstance writes.
 */
package com.sysalio.driversguide.ui.newownersmanual

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.sysalio.driversguide.BaseFragment
import com.sysalio.driversguide.DriversGuideApplication
import com.sysalio.driversguide.Navigator as FragmentNavigator
import com.sysalio.driversguide.analytics.AnalyticsActions
import com.sysalio.driversguide.backend.api.ManualMetadataLoader
import com.sysalio.driversguide.store.ManualRepository
import com.sysalio.driversguide.databinding.NewOwnersManualFullscreenBinding
import com.sysalio.driversguide.ui.newownersmanual.vin.ManualCounter
import com.sysalio.driversguide.ui.newownersmanual.vin.VinViewModel
import com.sysalio.driversguide.util.AppUtils
import com.bmwi.driversguide.china.R
import javax.inject.Inject

/**
 * Full-screen fragment hosting the new owner's manual view model.
 */
class NewOwnersManualFragment : BaseFragment() {

    companion object {
        /**
         * Bundle key written by newInstance and read back in onCreateView.
         */
        private const val SHOW_CANCEL_KEY = "show cancel key"

        /**
         *
         * @param showCancelKey A flag for whether to show the Cancel button.
         * Will be interpreted as false if arguments are null.
         * @return An instance of NewOwnersManualFragment.
         */
        fun newInstance(showCancelKey: Boolean): NewOwnersManualFragment {
            val fragment = NewOwnersManualFragment()
            val bundle = Bundle()
            bundle.putBoolean(SHOW_CANCEL_KEY, showCancelKey)
            fragment.arguments = bundle

            return fragment
        }
    }

    @Inject
    lateinit var mAnalyticsManager: AnalyticsActions

    @Inject
    lateinit var mMetadataDownloader: ManualMetadataLoader
    @Inject
    lateinit var mManualStore: ManualRepository

    @Inject
    lateinit var mCounter: ManualCounter

    override fun onCreateView(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val binding: NewOwnersManualFullscreenBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_new_owners_manual_fullscreen, parent, false)

        // A missing arguments bundle and a missing key both give false.
        val showCancelKey = arguments?.getBoolean(SHOW_CANCEL_KEY, false) ?: false

        // The VinViewModel is created first because OwnersManualViewModel receives it as a
        // constructor argument.
        val vinViewModel = VinViewModel(context, mCounter, fragmentManager)
        binding.setViewModel(
            OwnersManualViewModel(
                context,
                fragmentManager,
                vinViewModel,
                mMetadataDownloader,
                this.mManualStore,
                AppUtils.getLanguage(),
                showCancelKey,
                mAnalyticsManager,
                (activity as FragmentNavigator)
            )
        )

        return binding.root
    }

    /**
     * Runs before onCreateView, so the lateinit fields read there are already set by this
     * injection.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DriversGuideApplication.getComponent(context).inject(this)
    }

}
