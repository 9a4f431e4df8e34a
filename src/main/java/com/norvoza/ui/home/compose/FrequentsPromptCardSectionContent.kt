/*
 * Shows FrequentsPromptCard with an optional string resource for its message and a click callback.
 * The card is sized to its content and tagged so that tests can find it by resource id.
 */
@file:OptIn(ExperimentalComposeUiApi::class)

package com.norvoza.ui.home.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.annotation.StringRes
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId

@Composable
fun FrequentsPromptCardSectionContent(
    @StringRes messageResId: Int?,
    onFrequentsPromptCardClicked: () -> Unit,
) {
    FrequentsPromptCard(
        messageResId,
        modifier = Modifier
            .wrapContentSize()
            .semantics {
                testTagsAsResourceId = true
            }.testTag("Homepage-frequents-card"),
        onFrequentsPromptCardClicked = onFrequentsPromptCardClicked,
    )
}
