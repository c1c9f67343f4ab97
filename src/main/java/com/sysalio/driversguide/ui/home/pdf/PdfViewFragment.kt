/*
 * Shows one PDF inside a toolbar fragment. The PDF comes from either a raw resource id or a file
 * path, which the two factory methods store as arguments. onCreate fixes the toolbar title before
 * createPresenter reads it. onViewCreated then picks the source: a resource id of -1 means none
 * was given, so the path is used. Both branches apply the same viewer options, and on a load error
 * they log it, show a toast and finish the hosting activity.
 */
package com.sysalio.driversguide.ui.home.pdf

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import com.sysalio.driversguide.BaseToolbarFragment
import com.sysalio.driversguide.ViewIds
import com.sysalio.driversguide.databinding.PdfViewerBinding
import com.sysalio.driversguide.ui.shared.ToolbarViewModel
import com.bmwi.driversguide.china.R
import com.github.barteksc.pdfviewer.PDFView
import timber.log.Timber
import java.io.File

class PdfViewFragment : BaseToolbarFragment() {
    /**
     * Assigned in onCreate; createPresenter reads it, and this lateinit throws if read before
     * that.
     */
    private lateinit var toolbarTitle:String

    private fun showErrorToast() {
        Toast.makeText(context, R.string.pdf_error, Toast.LENGTH_SHORT).show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Falls back to the generic manuals title when there are no arguments or the stored title
        // is null, as when a factory is passed a null title.
        toolbarTitle = arguments?.getString(TOOLBAR_TITLE) ?: getString(R.string.pdf_manuals)
    }
    override fun createPresenter(): ToolbarViewModel {
        return ToolbarViewModel(context, toolbarTitle)
    }
    override fun shouldShowHomeUp(): Boolean = true

    fun closeActivity() {
        activity?.finish()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.let {
            // -1 is the default for a missing key, which is the case for fragments built by
            // newInstanceWithPath.
            val pdfResId = it.getInt(PDF_RES_ID, -1)
            if (pdfResId == -1) arguments?.let {
                // With no path stored, nothing is loaded and no error is shown.
                it.getString(PDF_PATH)?.let { pdfPath ->
                    val pdfUri = Uri.parse(pdfPath)
                    // Uri.path can be null, and then File gets the fixed name so the constructor
                    // is not given null.
                    val pdfFile = File(pdfUri.path ?: "pdfPathError")

                    val pdfView =
                        view.findViewById<PDFView>(R.id.manual_pdf).fromFile(pdfFile)

                    pdfView.enableSwipe(true).enableDoubletap(true)
                        .enableAntialiasing(true)
                        .onError { t ->
                            Timber.e(t)
                            showErrorToast();closeActivity()
                        }
                        .load()
                }
            } else {

                val pdfView =
                    view.findViewById<PDFView>(R.id.manual_pdf).fromStream(resources.openRawResource(pdfResId))
                pdfView.enableSwipe(true).enableDoubletap(true)
                    .enableAntialiasing(true)
                    .onError { t ->
                        Timber.e(t)
                        showErrorToast()
                        closeActivity()
                    }
                    .load()
            }
        }
    }

    override fun createContentView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding: PdfViewerBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_pdf_viewer, parent, false)

        return binding.root

    }
    companion object {
        private const val PDF_RES_ID = "PdfViewFragment.pdfResId"
        private const val TOOLBAR_TITLE = "PdfViewFragment.toolbarTitle"
        private const val PDF_PATH = "PdfViewFragment.pdfPath"

        fun newInstanceWithResId(resId: Int, toolbarTitle: String?): BaseToolbarFragment {
            val fragment = PdfViewFragment()
            val bundle = Bundle()
            bundle.putInt(PDF_RES_ID, resId)
            bundle.putString(TOOLBAR_TITLE, toolbarTitle)
            fragment.arguments = bundle
            return fragment
        }

        fun newInstanceWithPath(pdfPath:String?, toolbarTitle:String?): BaseToolbarFragment {
            val fragment = PdfViewFragment()
            val bundle = Bundle()
            bundle.putString(PDF_PATH,pdfPath)
            bundle.putString(TOOLBAR_TITLE,toolbarTitle)
            fragment.arguments = bundle

            return fragment
        }
    }
}
