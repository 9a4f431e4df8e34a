/*
 * Holds one composable lambda that draws FrequentsPromptCard with a fixed message resource.
 */
package com.norvoza.ui.home.compose

import androidx.compose.runtime.Composable

internal object ComposableSingletonsFrequentsPromptCardKt {

    /**
     * The click handler is empty, so tapping the card does nothing.
     */
    internal val cardPreview: @Composable () -> Unit = {
        FrequentsPromptCard(
            messageResId = com.norvoza.R.string.home_frequents_card_body_international_new,
            onFrequentsPromptCardClicked = {},
        )
    }
}
