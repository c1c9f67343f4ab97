/*
 * Caches every PDF metadata row in memory, grouped by the VIN of its manual, loading the whole
 * table at construction and again on reload. Deleting removes the file on disk and clears the
 * path, but keeps the row. updatePdf copies the new path into the cached entry and then writes the
 * row.
 */
package com.sysalio.driversguide.store

import androidx.collection.ArrayMap
import com.sysalio.driversguide.backend.database.DatabaseHelper
import com.sysalio.driversguide.model.data.Manual
import com.sysalio.driversguide.model.data.PdfMetadata
import com.sysalio.driversguide.util.FileUtils
import io.reactivex.Maybe

class PdfMetadataCache(
        private val databaseHelper: DatabaseHelper
) {

    private val pdfsByVin: ArrayMap<String, MutableList<PdfMetadata>> = ArrayMap()

    init {
        loadAll()
    }

    private fun loadAll() {
        databaseHelper.pdfDao().queryForAll().forEach {
            val vin = it.manual.vin
            ensureVinEntry(vin)
            pdfsByVin[vin]!!.add(it)
        }
    }

    fun reload() {
        pdfsByVin.clear()
        loadAll()
    }

    fun getPdfsForManual(manual: Manual): Maybe<List<PdfMetadata>> = getPdfs(manual.vin)

    fun getPdfs(vin: String): Maybe<List<PdfMetadata>> {
        ensureVinEntry(vin)
        // ensureVinEntry guarantees a non-null list, which Maybe.just requires. The live list is
        // emitted, so later changes to the cache show through it.
        return Maybe.just(pdfsByVin[vin])
    }

    /**
     * The PDF must already be cached under its manual's VIN, because first throws when no id
     * matches.
     */
    fun deletePdf(pdfMetadata: PdfMetadata) {
        val vin = pdfMetadata.manual.vin
        ensureVinEntry(vin)
        val pdfMetadataToDelete = pdfsByVin[vin]!!.first { it.id == pdfMetadata.id }
        FileUtils.deleteFile(pdfMetadataToDelete.path)
        pdfMetadataToDelete.path = null
        databaseHelper.pdfDao().update(pdfMetadataToDelete)
    }

    private fun ensureVinEntry(vin: String) {
        if (!pdfsByVin.containsKey(vin)) {
            pdfsByVin[vin] = mutableListOf()
        }
    }

    fun updatePdf(pdfMetadata: PdfMetadata) {
        val vin = pdfMetadata.manual.vin
        ensureVinEntry(vin)

        pdfsByVin[vin]
                ?.first { it.id == pdfMetadata.id }
                ?.also {
                    it.path = pdfMetadata.path
                }

        databaseHelper.pdfDao().update(pdfMetadata)
    }
}
