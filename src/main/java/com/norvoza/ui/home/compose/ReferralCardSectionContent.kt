/*
 * Wraps ReferralCard at its natural size with the referral click callback, tagged
 * "Homepage-earn-credits-card" for UI tests.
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

class ReferralCardSectionContent(
    private val onReferralClicked: () -> Unit,
) {
    @Composable
    operator fun AnimatedVisibilityScope.invoke() {
        ReferralCard(
            modifier = Modifier
                .wrapContentSize()
                .semantics(mergeDescendants = false) {
                    // mergeDescendants = false keeps the card's children as separate semantics
                    // nodes, and this flag makes the test tag visible as a resource ID to tools
                    // outside Compose.
                    testTagsAsResourceId = true
                }
                .testTag("Homepage-earn-credits-card"),
            onReferralClicked = onReferralClicked,
        )
    }
}
