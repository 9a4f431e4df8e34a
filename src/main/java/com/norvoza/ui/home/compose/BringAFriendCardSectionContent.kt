/*
 * Wraps BringAFriendCard for the home screen. It forwards the invite reward title and message and
 * a click callback, and sizes the card to its content. The card is tagged so that UI tests can
 * find it by resource id.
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
internal fun BringAFriendCardSectionContent(
    inviteRewardTitle: String,
    inviteRewardMessage: String,
    onBringAFriendClicked: () -> Unit,
) {
    // The two strings are passed by position, title first and then message. Both are String, so
    // swapping them would still compile but show the text in the wrong slots.
    BringAFriendCard(
        inviteRewardTitle,
        inviteRewardMessage,
        modifier = Modifier
            .wrapContentSize()
            .semantics {
                testTagsAsResourceId = true
            }.testTag("Homepage-BAF-card"),
        onBringAFriendClicked = onBringAFriendClicked,
    )
}
