/*
 * Wraps RedeemVoucherCard at its natural size, forwards the voucher click callback, and tags the
 * card "Homepage-voucher-card" for UI tests.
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

import com.norvoza.ui.compose.common.RedeemVoucherCard

class RedeemVoucherCardSectionContent(
    private val onRedeemVoucherClicked: () -> Unit,
) {
    @Composable
    operator fun AnimatedVisibilityScope.invoke() {
        RedeemVoucherCard(
            modifier = Modifier
                .wrapContentSize()
                .semantics(mergeDescendants = false) {
                    // Set in a non-merging semantics node placed before testTag, so that tag is
                    // published as a resource ID that UI Automator tests can look up.
                    testTagsAsResourceId = true
                }
                .testTag("Homepage-voucher-card"),
            onRedeemVoucherClicked = onRedeemVoucherClicked
        )
    }
}
