package com.norvoza.ui.home.compose

import androidx.compose.ui.tooling.preview.Preview

/**
 * Preview of a home card on a white background.
 */
@Preview(showBackground = true)
annotation class TalkPreview
