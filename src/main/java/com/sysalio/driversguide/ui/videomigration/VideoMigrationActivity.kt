package com.sysalio.driversguide.ui.videomigration

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.bmwi.driversguide.china.R

/**
 * Tells the user that the manuals' videos now come with the manuals and asks to update them:
 * "update" returns RESULT_OK to the garage, which then updates the manuals; back cancels.
 */
class VideoMigrationActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_video_migration)
        findViewById<View>(R.id.update_now_button).setOnClickListener {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    companion object {
        fun newIntent(context: Context): Intent = Intent(context, VideoMigrationActivity::class.java)
    }
}
