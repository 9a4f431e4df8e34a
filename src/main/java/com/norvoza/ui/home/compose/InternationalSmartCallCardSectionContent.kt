/*
 * Wraps the international smart call card at its natural size for the home screen, forwards the
 * click callback, and tags the card for UI tests. The file-level opt-in covers the experimental
 * testTagsAsResourceId property.
 */
@file:OptIn(ExperimentalComposeUiApi::class)

package com.norvoza.ui.home.compose

import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId

class InternationalSmartCallCardSectionContent(
    private val onInternationalSmartCallCardClicked: () -> Unit,
) {
    @Composable
    operator fun AnimatedVisibilityScope.invoke() {
        InternationalSmartCallCard(
            modifier = Modifier
                .wrapContentSize()
                .semantics(mergeDescendants = false) {
                    // Exposes the test tag below as a resource ID, so instrumentation tools such
                    // as UI Automator can find the card.
                    testTagsAsResourceId = true
                }
                .testTag("Homepage-international-smart-call-card")
            ,
            onInternationalSmartCallCardClicked = onInternationalSmartCallCardClicked
        )
    }
}
