/*
 * Backs a PDF manual list: on construction it injects its stores, watches the current manual, and
 * loads that manual's PDFs from the cache into the bound pdfList. Errors from either subscription
 * are only logged.
 */
package com.sysalio.driversguide.ui.home.pdf

import android.content.Context
import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import com.sysalio.driversguide.DriversGuideApplication
import com.sysalio.driversguide.store.ManualRepository
import com.sysalio.driversguide.store.PdfMetadataCache
import com.sysalio.driversguide.model.data.Manual
import com.sysalio.driversguide.model.data.PdfMetadata
import com.sysalio.driversguide.ui.shared.list.PdfList
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.Subject
import timber.log.Timber
import javax.inject.Inject

class PdfManualViewModel(context: Context?) : BaseObservable() {

    /**
     * Replays its latest PdfMetadata to new subscribers; the same instance is given to pdfList and
     * exposed by getPdfsSubject.
     */
    private val pdfsSubject: BehaviorSubject<PdfMetadata> = BehaviorSubject.create()
    @Bindable
    val pdfList = PdfList(pdfsSubject)
    /**
     * Starts as false, so a new subscriber to getIsLoading gets a value at once.
     */
    private val isLoading = BehaviorSubject.createDefault(false)

    @Inject
    lateinit var mPdfStore: PdfMetadataCache
    @Inject
    lateinit var mManualStore: ManualRepository

    init {
        DriversGuideApplication.getComponent(context).inject(this)
        mManualStore
            .observeManual()
            .subscribe(FunctionConsumer<Manual> { initialize(it) }, FunctionConsumer<Throwable> { Timber.e(it) })
        pdfList.setActive(true)
    }

    @Bindable
    fun getColumnCount(): Int = 1

    fun getIsLoading(): Subject<Boolean> = isLoading

    fun getPdfsSubject(): BehaviorSubject<PdfMetadata> = pdfsSubject

    fun deleteAllPdfs() {
        // Deletes each PDF from the cache while the list still holds them, then empties the list.
        for(pdf in pdfList.getPdfs()) {
            mPdfStore.deletePdf(pdf)
        }
        pdfList.clear()
    }

    private fun initialize(manual: Manual) {
        mPdfStore
            .getPdfsForManual(manual)
            .subscribe(FunctionConsumer<List<PdfMetadata>> { setPdfs(it) }, FunctionConsumer<Throwable> { Timber.e(it) })
    }

    fun setPdfs(pdfs: List<PdfMetadata>) {
        pdfList.setPdfs(pdfs)
    }

    fun setLoading(isLoading: Boolean) {
        this.isLoading.onNext(isLoading)
        pdfList.setLoading(isLoading)
    }
}
