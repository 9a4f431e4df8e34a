package com.norvoza.ui.home.compose

import androidx.compose.runtime.Composable

/**
 * Holds fixed card content that is built once per object and reused on every recomposition.
 */
internal object ComposableSingletonsFrequentsPromptCardKt {

    /**
     * The click handler is empty, so tapping this card does nothing.
     */
    internal val lambda1: @Composable () -> Unit = {
        val str_home_frequents_card_body_international_new = com.norvoza.R.string.home_frequents_card_body_international_new
        val onClick1: () -> Unit = {}
        FrequentsPromptCard(
            messageResId = str_home_frequents_card_body_international_new,
            onFrequentsPromptCardClicked = onClick1,
        )
    }
}
