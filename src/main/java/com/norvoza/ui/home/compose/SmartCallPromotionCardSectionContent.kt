/*
 * Wraps SmartCallPromotionCard for the home screen; unlike the other card sections, it fills the
 * available width instead of wrapping its content.
 */
@file:OptIn(ExperimentalComposeUiApi::class)

package com.norvoza.ui.home.compose

import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId

class SmartCallPromotionCardSectionContent(
    private val onSmartCallPromotionCardClicked: () -> Unit,
) {
    @Composable
    operator fun AnimatedVisibilityScope.invoke() {
        SmartCallPromotionCard(
            modifier = Modifier
                .fillMaxWidth()
                .semantics(mergeDescendants = false) {
                    // Lets the "Homepage-smart-call-card" tag be read as a resource ID, so
                    // instrumentation tests can locate the card; the file-level opt-in covers this
                    // experimental property.
                    testTagsAsResourceId = true
                }
                .testTag("Homepage-smart-call-card"),
            onSmartCallPromotionCardClicked = onSmartCallPromotionCardClicked
        )
    }
}
