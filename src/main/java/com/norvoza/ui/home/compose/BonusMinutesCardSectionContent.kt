/*
 * Adapts a BonusMinutesModel into BonusMinutesCard by copying its title, days left, remaining
 * duration and progress into the card's arguments. The card is sized to its content and carries a
 * test tag that is exposed as a resource id. Taps go straight to the caller's callback, and no
 * state is kept here.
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

import com.norvoza.domain.features.home.model.BonusMinutesModel

@Suppress("kotlin:S6531")
@Composable
internal fun BonusMinutesCardSectionContent(
    promotion: BonusMinutesModel,
    onBonusMinutesCardClicked: () -> Unit,
) {
    // The model's durationLeft is passed as callDurationLeft, and the model is read again on every
    // recomposition.
    BonusMinutesCard(
        localizedTitle = promotion.localizedTitle,
        daysLeft = promotion.daysLeft,
        callDurationLeft = promotion.durationLeft,
        progress = promotion.progress,
        modifier = Modifier
            .wrapContentSize()
            .semantics {
                // Without this flag, the test tag set next stays visible only to Compose tests,
                // not to UiAutomator-based tests.
                testTagsAsResourceId = true
            }.testTag("Homepage-bonus-minutes-card"),
        onBonusMinutesCardClicked = onBonusMinutesCardClicked,
    )
}
