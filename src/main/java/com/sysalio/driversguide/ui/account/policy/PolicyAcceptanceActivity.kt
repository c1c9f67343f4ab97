package com.sysalio.driversguide.ui.account.policy

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import com.sysalio.driversguide.BaseActivity

/**
 * Hosts the privacy policy acceptance; it finishes with RESULT_OK once the policy is accepted.
 */
class PolicyAcceptanceActivity : BaseActivity() {

    override fun createFragment(): Fragment = PolicyAcceptanceFragment.newInstance()

    companion object {
        fun newIntent(context: Context): Intent = Intent(context, PolicyAcceptanceActivity::class.java)
    }
}
