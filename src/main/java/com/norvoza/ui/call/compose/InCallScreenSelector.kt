/*
 * Reads InCallUiState for the in-call screen. It maps a control index to its toggle flag and
 * builds the duration label, falling back to the status text.
 */
package com.norvoza.ui.call.compose

import com.norvoza.ui.call.InCallUiState

import java.util.Locale

fun InCallUiState.getSelectionState(index: Int): Boolean = when (index) {
    0 -> inCallActionStatus.muted
    1 -> inCallActionStatus.keypadVisible
    2 -> inCallActionStatus.speakerOn
    else -> inCallActionStatus.bluetoothOn
}

fun InCallUiState.getDuration(): String =
    status.duration?.let { formatCallDuration(it) } ?: ((status.status ?: "") as String)

/**
 * Minutes are not capped at 59, so 3725 seconds gives 62:05.
 */
fun formatCallDuration(sec: Int): String {
    val m = sec / 60
    val s = sec - m * 60
    return String.format(Locale.getDefault(), "%02d:%02d", m, s)
}
