/*
 * Holds a dialog title and its list entries, all as Int values.
 */
package com.norvoza.domain.features.callsettings.model

data class SettingsInfoDialogModel(
    val title: Int,
    val list: List<Int>
)
