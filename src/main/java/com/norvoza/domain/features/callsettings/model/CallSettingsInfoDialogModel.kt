/*
 * Holds an Int title and Int list entries for an info dialog.
 */
package com.norvoza.domain.features.callsettings.model

data class CallSettingsInfoDialogModel(
    val title: Int,
    val list: List<Int>
)
