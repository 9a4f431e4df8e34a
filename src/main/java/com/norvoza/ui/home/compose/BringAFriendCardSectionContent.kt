package com.norvoza.ui.home.compose

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId

internal fun LazyListScope.applyBringAFriendCardSection(
    visible: Boolean,
    inviteRewardMessage: String,
    inviteRewardTitle: String,
    onBringAFriendClicked: () -> Unit,
) {
    item {
        AnimatedVisibility(visible = visible) {
            // The title and message are passed by position, title first, even though this function
            // declares the message first. Swapping these two lines would swap the texts.
            BringAFriendCard(
                inviteRewardTitle,
                inviteRewardMessage,
                modifier = Modifier
                    .wrapContentSize()
                    .semantics {
                        // Lets UI Automator find the card by its test tag.
                        testTagsAsResourceId = true
                    }.testTag("Homepage-BAF-card"),
                onBringAFriendClicked = onBringAFriendClicked,
            )
        }
    }
}
