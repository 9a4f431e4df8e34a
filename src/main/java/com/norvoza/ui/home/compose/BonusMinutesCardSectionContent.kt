package com.norvoza.ui.home.compose

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId

import com.norvoza.domain.features.home.model.BonusMinutesModel

@Suppress("kotlin:S6531")
internal fun LazyListScope.applyBonusMinutesCardSection(
    visible: Boolean,
    freeMinutesPromotion: BonusMinutesModel,
    onBonusMinutesCardClicked: () -> Unit,
) {
    item {
        // The item is always added. The visible flag only animates the card in and out, so
        // toggling it keeps the list's item count and later positions stable.
        AnimatedVisibility(visible = visible) {
            BonusMinutesCard(
                title = freeMinutesPromotion.localizedTitle,
                daysLeft = freeMinutesPromotion.daysLeft,
                readableDurationLeft = freeMinutesPromotion.durationLeft,
                progress = freeMinutesPromotion.progress,
                modifier = Modifier
                    .wrapContentSize()
                    .semantics {
                        // Exposes the test tag below as a resource id, so UI Automator tests can
                        // find the card.
                        testTagsAsResourceId = true
                    }.testTag("Homepage-bonus-minutes-card"),
                onBonusMinutesCardClicked = onBonusMinutesCardClicked,
            )
        }
    }
}
