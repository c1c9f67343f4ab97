/*
 * Title-cases a name word by word using the default locale.
 */
package com.sysalio.driversguide.ui.migration

import android.annotation.SuppressLint
import java.util.Locale

object NameFormatter {
    @SuppressLint("DefaultLocale")
    private fun lowercaseWords(string: String): String =
        string.split(" ").fold(StringBuilder()) { acc, it ->
            acc.append(it.lowercase(Locale.getDefault()).replaceFirstChar { char -> char.uppercase(Locale.getDefault()) })
            acc.append(" ")
            acc
        }.toString()

    fun normalizeName(name: String) = lowercaseWords(name)
}
