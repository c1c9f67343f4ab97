/*
 * Lets the user choose which of the vehicles passed in by VIN to keep, then either warns that
 * unchecked ones will be deleted or goes on to save the checked ones to the account. The view
 * model is built lazily from the VIN list in the arguments. Saving shows a loading dialog tied to
 * addVehiclesSubject, and the fragment's own subscription to that subject handles the result. On
 * success it waits 800 ms, deletes unchecked vehicles, dismisses the dialog and opens the home
 * screen; on failure it only dismisses the dialog. All subscriptions are disposed in onDestroy.
 */
package com.sysalio.driversguide.ui.forms

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import com.sysalio.driversguide.BaseFragment
import com.sysalio.driversguide.Navigator
import com.sysalio.driversguide.databinding.FragmentVehicleSelectionBinding
import com.sysalio.driversguide.model.data.Manual
import com.sysalio.driversguide.ui.garage.GarageActivity
import com.sysalio.driversguide.ui.home.HomeActivity
import com.sysalio.driversguide.ui.newownersmanual.NewOwnersManualFragment
import com.sysalio.driversguide.ui.shared.LoadingDialogFragment
import com.sysalio.driversguide.util.FeatureFlags
import com.sysalio.driversguide.util.getStringWithBrandName
import com.bmwi.driversguide.china.R
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

class VehicleSelectionFragment : BaseFragment() {

    private var subscription: Disposable? = null
    private var timerSubscription: Disposable? = null

    /**
     * Being lazy, this reads the arguments on first use in onCreateView, after newInstance has
     * stored the VIN list in them.
     */
    private val viewModel: VehicleSelectionViewModel by lazy {
        val vins: List<String>? = arguments?.getStringArrayList(VINS_KEY)
        VehicleSelectionViewModel(context, vins)
    }

    /**
     * Only newInstance sets this, and it must be set before the delete warning reaches navigateTo.
     */
    lateinit var navigator: Navigator

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = DataBindingUtil.inflate<FragmentVehicleSelectionBinding>(
            inflater,
            R.layout.fragment_vehicle_selection,
            container,
            false
        )
        binding.viewModel = viewModel

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.continue_button).setOnClickListener {
            // Any unchecked vehicle brings up the delete warning first; if all are checked, the
            // flow goes straight to saving.
            if (!viewModel.getUnselectedManuals().isEmpty()) {
                showDeleteWarning()
            } else {
                showSaveAccountDialog()
            }
        }

        // Disposing an earlier subscription keeps a recreated view from adding a second handler
        // for the same subject.
        subscription.let {
            if (it != null && !it.isDisposed) {
                it.dispose()
            }
        }

        // An outcome that is neither a success nor a failure leaves the loading dialog up.
        subscription = viewModel.addVehiclesSubject.subscribe { outcome ->
            if (outcome.isSuccess) {
                // The delay runs on the io scheduler and its callback is delivered on the main
                // thread, where dialog dismissal and startActivity must run.
                timerSubscription = io.reactivex.Observable.timer(800L, TimeUnit.MILLISECONDS)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe { aLong: Long ->
                        viewModel.deleteVehicles()
                        dismissLoadingDialog()
                        val intent = HomeActivity.newIntent(context)
                        startActivity(intent)
                    }
            } else if (outcome.isFailure) {
                dismissLoadingDialog()
            }

        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    override fun onDestroy() {
        super.onDestroy()

        // This disposes the store query started in the view model's init, together with the two
        // subscriptions held here.
        viewModel.subscription.dispose()
        subscription?.dispose()
        timerSubscription?.dispose()
    }

    private fun showDeleteWarning() {
        // With no context the dialog is null and nothing is shown.
        val alertDialog = context?.let {
            AlertDialog.Builder(it, R.style.AlertDialogTheme)
                .setMessage(R.string.delete_vin_warning)
                .setPositiveButton(
                    R.string.btn_label_ok
                ) { _, _ ->
                    //no vehicle selected: delete the unselected ones and leave the selection
                    if (viewModel.getSelectedManuals().isEmpty()) {
                        // Here every manual is unchecked, so this deletes all of them.
                        viewModel.deleteVehicles()

                        // If the account already holds vehicles, the garage opens and this
                        // activity finishes; otherwise the owner's manual screen is pushed through
                        // navigator.
                        if (viewModel.hasAccountVehicles()) {
                            startActivity(
                                GarageActivity.createIntentWithBackButton(
                                    context,
                                    false
                                )
                            )
                            activity?.finish()
                        } else {
                            navigator.navigateTo(NewOwnersManualFragment.newInstance(true))
                        }
                    } else {
                        // Some vehicles are checked, so deleting the unchecked ones waits until
                        // the save succeeds in the subject handler.
                        showSaveAccountDialog()
                    }
                }
                .setNegativeButton(R.string.cancel) { dialog, _ -> dialog.dismiss() }
                .create()
        }
        alertDialog?.show()
    }

    private fun showLoadingDialog() {
        // The dialog receives the same subject as the fragment, so both react to the same account
        // update.
        val loadingDialogFragment = LoadingDialogFragment.newInstance(
            R.string.adding_vehicles,
            R.string.success,
            viewModel.addVehiclesSubject
        )
        // Without a fragment manager the dialog is skipped, but the caller still starts saving.
        fragmentManager?.let { loadingDialogFragment.show(it, LOADING_TAG) }
    }

    private fun showSaveAccountDialog() {
        // When the flag is on, the user must agree first; choosing disagree closes the dialog
        // without saving or deleting.
        if (FeatureFlags.saveVinAccount.isEnabled) {
            val message = context?.let { getStringWithBrandName(it, R.string.save_vin_account_message) }
            val alertDialog = context?.let {
                AlertDialog.Builder(it, R.style.AlertDialogTheme)
                    .setMessage(message)
                    .setPositiveButton(
                        R.string.agree
                    ) { _, _ ->
                        //show Loading dialog
                        showLoadingDialog()
                        //save the selected vehicles to the account
                        viewModel.saveSelectedVehicles()
                    }
                    .setNegativeButton(R.string.disagree) { dialog, _ -> dialog.dismiss() }
                    .create()
            }
            alertDialog?.show()
        } else {
            // The loading dialog is shown before saving starts, in the same order as the agree
            // branch.
            showLoadingDialog()
            viewModel.saveSelectedVehicles()
        }
    }

    private fun dismissLoadingDialog() {
        val fragmentManager = fragmentManager
        // The safe cast gives null when no dialog with this tag exists, so dismissing becomes a
        // no-op.
        val loadingFragment = fragmentManager?.findFragmentByTag(LOADING_TAG) as? LoadingDialogFragment
        loadingFragment?.dismiss()
    }

    companion object {
        private const val VINS_KEY = "vins key"
        private const val LOADING_TAG = "loading tag"

        /**
         * Only the VINs go into the argument bundle; the navigator is assigned straight to the
         * field.
         */
        fun newInstance(
            manualsNotInAccount: List<Manual>,
            navigator: Navigator
        ): VehicleSelectionFragment {
            val fragment = VehicleSelectionFragment()
            val args = Bundle()
            val vins: ArrayList<String> = arrayListOf()
            for (manual in manualsNotInAccount) {
                vins.add(manual.vin)
            }
            args.putStringArrayList(VINS_KEY, vins)
            fragment.arguments = args
            fragment.navigator = navigator
            return fragment
        }
    }
}
