package com.sysalio.driversguide.ui.home.pdf

import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity

/**
 * Build placeholder (see pom.xml): stands for the PDF viewer of issue 5, which is not written yet,
 * so the legal disclaimer's privacy-policy link compiles. It is not in the manifest, so its intent
 * resolves to nothing and the link opens nothing. It goes when the real class is written.
 */
class PdfViewerActivity : AppCompatActivity() {

    companion object {
        fun createIntent(context: Context, pdfResource: Int, title: String): Intent =
                Intent(context, PdfViewerActivity::class.java)
    }
}
