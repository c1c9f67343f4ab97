package com.sysalio.driversguide.ui.account.policy

import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity

/**
 * Build placeholder (see pom.xml): stands for the policy acceptance screen of issue 6, which is not
 * written yet, so the splash flow's privacy check compiles and can open it. The plainest activity:
 * it shows nothing. It goes when the real class is written.
 */
class PolicyAcceptanceActivity : AppCompatActivity() {

    companion object {
        fun newIntent(context: Context): Intent = Intent(context, PolicyAcceptanceActivity::class.java)
    }
}
