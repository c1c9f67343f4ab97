/*
 * Asks for consent to usage analytics with two buttons and stores the choice through the injected
 * AnalyticsTracker. Either answer ends the activity with RESULT_OK, so the result code alone does
 * not tell the two answers apart.
 */
package com.sysalio.driversguide.ui.splash

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import com.sysalio.driversguide.DriversGuideApplication
import com.sysalio.driversguide.backend.analytics.AnalyticsTracker
import com.sysalio.driversguide.databinding.FragmentOptAnalyticsBindingImpl
import com.bmwi.driversguide.china.R
import javax.inject.Inject

/**
 * The analytics prompt: asks whether usage analytics may be sent, stores the answer and returns
 * RESULT_OK to the splash flow, which then goes on.
 */
class UsageAnalyticsActivity : AppCompatActivity() {
    @Inject lateinit var splashState: AnalyticsTracker

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DriversGuideApplication.getComponent(this).inject(this)
        val binding: FragmentOptAnalyticsBindingImpl =
                DataBindingUtil.inflate(layoutInflater, R.layout.fragment_opt_analytics, null, false)
        setContentView(binding.root)
        // Allow stores analytics as not disabled; decline stores it as disabled.
        binding.allowButton.setOnClickListener { answer(false) }
        binding.declineButton.setOnClickListener { answer(true) }
    }

    private fun answer(analyticsDisabled: Boolean) {
        splashState.setAnalyticsDisabled(analyticsDisabled)
        // Both answers report RESULT_OK; leaving with back sets no result, which gives
        // RESULT_CANCELED.
        setResult(Activity.RESULT_OK)
        finish()
    }

    companion object {
        fun newIntent(context: Context): Intent = Intent(context, UsageAnalyticsActivity::class.java)
    }
}
