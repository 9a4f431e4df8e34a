/*
 * Places FreeMinuteCard on the home screen with only a click callback, sized to its content. The
 * card is tagged so that tests can find it by resource id. Unlike the internal sibling sections,
 * this function is public.
 */
@file:OptIn(ExperimentalComposeUiApi::class)

package com.norvoza.ui.home.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId

@Composable
fun FreeMinuteCardSectionContent(
    onFreeMinuteCardClicked: () -> Unit,
) {
    FreeMinuteCard(
        modifier = Modifier
            .wrapContentSize()
            .semantics {
                // Exposes the following test tag as a resource id for UiAutomator-based tests.
                testTagsAsResourceId = true
            }
            .testTag("Homepage-free-call-card"),
        onFreeMinuteCardClicked = onFreeMinuteCardClicked,
    )
}
