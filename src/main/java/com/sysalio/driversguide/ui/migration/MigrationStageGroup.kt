/*
 * Groups one step row's title, description and button so they are shown or hidden together;
 * setVisibility accepts only VISIBLE, GONE or INVISIBLE and throws a RuntimeException for any
 * other int before changing anything.
 */
package com.sysalio.driversguide.ui.migration

import android.view.View
import android.widget.Button
import android.widget.TextView

class MigrationStageGroup(
    val title: TextView,
    val description: TextView,
    val actionButton: Button,
) {
    fun setVisibility(visibility: Int) {
        if (visibility !in arrayOf(View.VISIBLE, View.GONE, View.INVISIBLE)) {
            throw RuntimeException("Invalid visibility setting for MigrationStageGroup!")
        }
        title.apply { this.visibility = visibility }
        description.apply { this.visibility = visibility }
        actionButton.apply { this.visibility = visibility }
    }
}
