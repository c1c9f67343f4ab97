/*
 * Builds the account screen from the fragment_account layout and binds it to an AccountViewModel
 * made for this activity. The view model lives as long as the activity, and its subscription is
 * released when the activity is destroyed.
 */
package com.sysalio.driversguide.ui.account.manage

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import com.sysalio.driversguide.databinding.FragmentAccountBinding
import com.bmwi.driversguide.china.R

/**
 * The account screen: the customer's names, which can be changed, and the logout.
 */
class AccountManagementActivity : AppCompatActivity() {

    /**
     * Set in onCreate and read again in onDestroy, so nothing may use it before onCreate has run.
     */
    private lateinit var viewModel: AccountViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding: FragmentAccountBinding =
                DataBindingUtil.inflate(layoutInflater, R.layout.fragment_account, null, false)
        viewModel = AccountViewModel(this)
        binding.setViewModel(viewModel)
        setContentView(binding.root)
    }

    override fun onDestroy() {
        viewModel.dispose()
        super.onDestroy()
    }

    companion object {
        fun newIntent(context: Context): Intent = Intent(context, AccountManagementActivity::class.java)
    }
}
