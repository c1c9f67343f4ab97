/*
 * Picks the PdfViewFragment for one PDF from its intent. The two createIntent overloads store
 * either a raw resource id or a file path, each with an optional title. createFragment prefers the
 * path and falls back to the resource id when there is none.
 */
package com.sysalio.driversguide.ui.home.pdf

import android.content.Context
import android.content.Intent
import androidx.annotation.RawRes
import androidx.fragment.app.Fragment
import com.sysalio.driversguide.BaseActivity

/**
 * Shows one PDF in a PdfViewFragment: a bundled raw resource, or a downloaded file by its path.
 */
class PdfViewerActivity : BaseActivity() {

    override fun createFragment(): Fragment {
        val title = intent.getStringExtra(EXTRA_TITLE)
        val path = intent.getStringExtra(EXTRA_PATH)
        // Each createIntent sets only one source, so a present path means the file overload was
        // used.
        return if (path != null) {
            PdfViewFragment.newInstanceWithPath(path, title)
        } else {
            // If the resource extra is also absent, -1 is passed as the id.
            PdfViewFragment.newInstanceWithResId(intent.getIntExtra(EXTRA_RES_ID, -1), title)
        }
    }

    companion object {
        private const val EXTRA_RES_ID = "PdfViewerActivity.resId"
        private const val EXTRA_PATH = "PdfViewerActivity.path"
        private const val EXTRA_TITLE = "PdfViewerActivity.title"

        /**
         * The overload is chosen by argument type: an Int resource id here, a String path in the
         * one below.
         */
        fun createIntent(context: Context, @RawRes pdfResource: Int, title: String?): Intent =
                Intent(context, PdfViewerActivity::class.java)
                        .putExtra(EXTRA_RES_ID, pdfResource)
                        .putExtra(EXTRA_TITLE, title)

        fun createIntent(context: Context, pdfPath: String, title: String?): Intent =
                Intent(context, PdfViewerActivity::class.java)
                        .putExtra(EXTRA_PATH, pdfPath)
                        .putExtra(EXTRA_TITLE, title)
    }
}
