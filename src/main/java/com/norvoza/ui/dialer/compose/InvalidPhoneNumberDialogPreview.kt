/*
 * Renders the invalid phone number dialog in a design-time preview, with redirect and dismiss
 * handlers that do nothing.
 */
package com.norvoza.ui.dialer.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

@Composable
@Preview
fun InvalidPhoneNumberDialogPreview() {
    InvalidPhoneNumberDialog(
        onRedirectClicked = {},
        onDismiss = {},
    )
}
