/*
 * Exposes one Manual to a list row through three derived observable fields. Each field is built
 * with the manual field as its dependency, so a setManual call notifies all three, and each get()
 * then recomputes from the current manual.
 */
package com.sysalio.driversguide.ui.forms

import android.content.Context
import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import androidx.databinding.ObservableField
import com.sysalio.driversguide.model.data.Manual
import com.squareup.picasso.RequestCreator

class ManualItemViewModel(context: Context?) : BaseObservable() {
    private val manual = ObservableField<Manual>()

    @Bindable
    val title: ObservableField<String> = object : ObservableField<String>(manual) {
        override fun get(): String? {
            return manual.get()?.vin
        }
    }

    @Bindable
    val detail: ObservableField<String> = object : ObservableField<String>(manual) {
        override fun get(): String {
            return manual.get()?.descriptionText.toString()
        }
    }

    @Bindable
    val image: ObservableField<RequestCreator> = object : ObservableField<RequestCreator>(manual) {
        override fun get(): RequestCreator? {
            return manual.get()?.loadCarImage(context)
        }
    }

    /**
     * The view holder calls this on every bind, so one view model instance serves whichever manual
     * a recycled row currently shows.
     */
    fun setManual(manual: Manual) {
        this.manual.set(manual)
    }
}
