/*
 * Lays out a dialog about multiple rates inside a ConstraintLayoutScope supplied by the caller: a
 * title, a description, a back button and a clickable "view all rates" text. Each element after
 * the title gets a constraint block built from the previous element's ref. invoke follows the
 * scope's content protocol: it snapshots helpersHashCode, calls reset(), declares the content,
 * then calls onHelpersChanged if the helpers differ. All click handling goes to the callbacks
 * passed to the constructor.
 */
package com.norvoza.ui.purchase.add_credits.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayoutScope

import com.norvoza.R
import com.norvoza.ui.compose.components.Talk360TextButton
import com.norvoza.ui.compose.theme.SpaceBlue50
import com.norvoza.ui.compose.theme.SpaceBlue80
import com.norvoza.ui.compose.theme.Talk360Blue50

class MultiZonalInfoDialogConstraintLayout(
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val onBackButtonClicked: () -> Unit,
    private val onViewAllRatesButtonClicked: () -> Unit,
) {
    @Composable
    operator fun invoke() = with(scope) {
        // The hash is read before reset() so it can be compared against the helpers this
        // composition declares.
        val helpersRef = helpersHashCode
        // Clears the scope's refs and helpers, so createRefs hands out a fresh set on every
        // recomposition.
        reset()

        // The four refs are assigned in this order, so reordering them changes which element each
        // constraint block targets.
        val (titleRef, messageRef, actionButtonRef, secondaryActionRef) = createRefs()

        Text(
            text = stringResource(R.string.multiple_rates_dialog_title),
            modifier = Modifier.constrainAs(titleRef, TitleConstraintBlock),
            style = MaterialTheme.typography.h1.copy(
                color = SpaceBlue80,
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.Center
            )
        )

        Text(
            text = stringResource(R.string.multiple_rates_dialog_description),
            modifier = Modifier.constrainAs(
                messageRef,
                remember(titleRef) { descriptionConstraints(titleRef) }
            ),
            style = MaterialTheme.typography.h1.copy(
                color = SpaceBlue50,
                fontSize = 12.sp,
                fontWeight = FontWeight.Normal,
                textAlign = TextAlign.Center
            )
        )

        Talk360TextButton(
            onClick = onBackButtonClicked,
            text = stringResource(R.string.multiple_rates_dialog_back),
            modifier = Modifier
                .fillMaxWidth()
                .constrainAs(actionButtonRef, remember(messageRef) { backButtonConstraints(messageRef) })
        )

        val viewAllRatesButtonText = stringResource(R.string.multiple_rates_dialog_view_all_rates)
        val viewAllRatesButtonTextStyle = MaterialTheme.typography.subtitle2.copy(
            color = Talk360Blue50,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Center
        )
        // Padding comes before clickable, so the vertical padding is part of the tappable area;
        // fillMaxWidth widens it to the full row.
        Text(
            text = viewAllRatesButtonText,
            modifier = Modifier
                .constrainAs(
                    secondaryActionRef,
                    remember(actionButtonRef) { viewAllRatesConstraints(actionButtonRef) }
                )
                .padding(vertical = 12.dp)
                .fillMaxWidth()
                .clickable(
                    onClick = remember(onViewAllRatesButtonClicked) {
                        // Keyed on the callback, so the click handler is rebuilt only when a
                        // different callback is passed in.
                        viewAllRatesClick(onViewAllRatesButtonClicked)
                    }
                ),
            style = viewAllRatesButtonTextStyle,
        )

        // A different hash means this composition changed the helpers, and the caller is told so
        // it can lay out again.
        if (helpersRef != helpersHashCode) {
            onHelpersChanged()
        }
    }
}
