/*
 * Renders the dialer screen in a design-time preview, using the sample state and an action handler
 * that does nothing.
 */
package com.norvoza.ui.dialer.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

import com.norvoza.ui.dialer.DialerUiState

@Composable
@Preview
fun DialerScreenPreview() {
    DialerScreen(state = DialerUiState.preview(), onDialerScreenAction = {})
}
