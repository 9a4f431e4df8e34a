/*
 * Places BuyCallingCreditsCard on the home screen. The card takes no data, only the click
 * callback, and is sized to its content. It carries a test tag that is exposed as a resource id.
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
internal fun BuyCallingCreditsCardSectionContent(
    onBuyCallingCreditsCardClicked: () -> Unit,
) {
    BuyCallingCreditsCard(
        modifier = Modifier
            .wrapContentSize()
            .semantics {
                // Set before the testTag so that the tag shows up as a resource id in UiAutomator
                // hierarchies, not only to Compose test rules.
                testTagsAsResourceId = true
            }
            .testTag("Homepage-credit-large-card"),
        onBuyCallingCreditsCardClicked = onBuyCallingCreditsCardClicked,
    )
}
