/*
 * Holds one migration step's texts and the callback its button runs.
 */
package com.sysalio.driversguide.ui.migration

class MigrationAction(
    val title: String?,
    val description: String?,
    val buttonTitle: String,
    val buttonAction: () -> Unit,
)
