package com.norvoza.ui.home.compose

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId

internal fun LazyListScope.applyBuyCallingCreditsCardSection(
    visible: Boolean,
    onBuyCallingCreditsCardClicked: () -> Unit,
) {
    item {
        // A hidden card stays in the list as an empty item, so the section keeps its slot while
        // visible animates.
        AnimatedVisibility(visible = visible) {
            BuyCallingCreditsCard(
                modifier = Modifier
                    .wrapContentSize()
                    .semantics {
                        // Makes the test tag readable as a resource id by UI Automator.
                        testTagsAsResourceId = true
                    }
                    .testTag("Homepage-credit-large-card"),
                onCreditsCardClicked = onBuyCallingCreditsCardClicked,
            )
        }
    }
}
