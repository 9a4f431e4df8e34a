/*
 * Holds one keypad key: its labels, its main code and an optional alternate code.
 */
package com.norvoza.ui.compose.components.keypad

data class KeyData(
    val title: String,
    val subtitle: String,
    val code: Int,
    val secondaryCode: Int? = null,
)
