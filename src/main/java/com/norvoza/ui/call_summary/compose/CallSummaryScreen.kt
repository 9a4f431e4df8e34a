/*
 * Renders the post-call summary: who was called, the number type, date and time, duration and
 * cost, and then either a low-credit prompt or a star rating with optional issue chips, above a
 * fixed footer of action buttons. CallSummaryScreen reads all its data from one CallSummaryUiState
 * and reports each user action through its lambdas. It keeps only two pieces of local UI state:
 * the star value, and the selected issue chips while the rating is low. The star value decides
 * whether the chips appear and which footer link is shown.
 */
package com.norvoza.ui.call_summary.compose

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ChipDefaults
import androidx.compose.material.Divider
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.FilterChip
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.gowtham.ratingbar.RatingBar
import com.norvoza.R
import com.norvoza.core.utils.CallPriceUtils
import com.norvoza.ui.call_summary.CallSummaryUiState
import com.norvoza.ui.compose.common.CallBasicDetailRow
import com.norvoza.ui.compose.components.BuyCreditButton
import com.norvoza.ui.compose.components.Talk360AppBar
import com.norvoza.ui.compose.components.Talk360Scaffold
import com.norvoza.ui.compose.components.Talk360TextButton
import com.norvoza.ui.compose.theme.Talk360Blue50
import com.norvoza.ui.compose.theme.Talk360SpaceBlue20
import com.norvoza.ui.compose.theme.Talk360SpaceBlue50
import com.norvoza.ui.compose.theme.Talk360SpaceBlue70
import com.norvoza.ui.compose.theme.Talk360SpaceBlue80
import com.norvoza.ui.compose.theme.Talk360Theme
import com.norvoza.ui.compose.theme.SpaceBlue80
import com.norvoza.ui.compose.theme.White
import com.norvoza.domain.features.purchase.model.BalanceParametersModel

@Composable
fun CallSummaryScreen(
    state: CallSummaryUiState,
    onSendCallRating: (rating: Float) -> Unit,
    onContinueClicked: () -> Unit,
    onContactSupportClicked: () -> Unit,
    onGoToShareClicked: () -> Unit,
    onBuyCreditClicked: () -> Unit,
    onHandleChipSelected: (selectedChips: List<String>) -> Unit,
) {
    Talk360Scaffold(
        customTopBar = {
            Talk360AppBar(
                barTitle = stringResource(R.string.call_summary_title),
                collapsed = true,
                hasShadow = true,
                navigationIcon = null,
            )
        },
    ) { padding ->
        Box(modifier = Modifier.fillMaxSize().padding(padding)) {
            // Scroll position for the upper body only; the footer column sits outside it and does
            // not scroll.
            val scrollState = rememberScrollState()
            // Local star value, where 0f means not yet rated. It is held with remember and not in
            // state, so the parent learns of a rating only through onSendCallRating and cannot
            // preset or reset it from here.
            var rating by remember { mutableStateOf(0f) }
            // The scrollable body is capped at 72% of the Box height and pinned to the top,
            // leaving the rest for the footer drawn over the bottom. On an 800dp tall Box the body
            // gets 576dp, and anything taller scrolls inside that area.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .fillMaxHeight(.72f)
                    .padding(16.dp)
                    .verticalScroll(scrollState)
                    .align(Alignment.TopCenter),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // Falls back to the dialled number when there is no contact name, so an unsaved
                // number still gets a header.
                Text(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 8.dp),
                    text = state.contactName ?: state.callNumber,
                    style = MaterialTheme.typography.h1
                        .copy(
                            color = SpaceBlue80,
                            fontWeight = FontWeight.SemiBold,
                            textAlign = TextAlign.Center,
                        ),
                )

                // The number type is chosen in the order mobile, premium, landline. A summary
                // flagged as both mobile and premium is labelled mobile, and one with neither flag
                // is labelled landline. The date and time strings both come from the same
                // state.dateTime.
                CallBasicDetailRow(
                    phoneNumber = state.countryFlag,
                    numberType = if (state.callSummary.isMobile) {
                        stringResource(R.string.rate_type_mobile)
                    } else if (state.callSummary.isPremium) {
                        stringResource(R.string.add_credits_premium)
                    } else {
                        stringResource(R.string.rate_type_landline)
                    },
                    formattedDateForDetails = CallPriceUtils.getFormattedDateForDetails(state.dateTime),
                    formattedTimeForDetails = CallPriceUtils.getFormattedTimeForDetails(state.dateTime),
                    modifier = Modifier.padding(top = 8.dp),
                )

                DurationAndCostCard(
                    modifier = Modifier.padding(top = 16.dp),
                    callSummaryModel = state.callSummary,
                    totalCostFormatted = state.totalCost,
                )

                Text(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 24.dp, bottom = 30.dp),
                    text = stringResource(R.string.call_history_details_info),
                    style = MaterialTheme.typography.body2
                        .copy(
                            color = Talk360SpaceBlue70,
                            fontWeight = FontWeight.Bold,
                            textAlign = TextAlign.Center,
                        ),
                )

                // Low balance replaces the whole rating section, so the user sees the buy prompt
                // instead of stars. The rating then stays at 0f, and neither footer link appears.
                if (state.balanceParametersModel.isLowBalance) {
                    // The weight gives the low-credit view the leftover vertical space of the
                    // column, so it can be centred within that space.
                    Box(modifier = Modifier.weight(1f)) {
                        LowCreditView(
                            modifier = Modifier.align(Alignment.Center),
                            model = state.balanceParametersModel,
                            onBuyCreditClicked = onBuyCreditClicked,
                        )
                    }
                } else {
                    Text(
                        text = stringResource(R.string.call_summary_rating_header),
                        style = MaterialTheme.typography.h2.copy(color = Talk360SpaceBlue80),
                    )

                    Spacer(modifier = Modifier.height(8.dp))

                    // onValueChange keeps the stars and the sections that depend on them in step
                    // while the user taps or drags. onRatingChanged passes the value on to the
                    // caller.
                    RatingBar(
                        value = rating,
                        painterEmpty = painterResource(id = R.drawable.ic_star_empty),
                        painterFilled = painterResource(id = R.drawable.ic_star_filled),
                        onValueChange = { rating = it },
                        onRatingChanged = { onSendCallRating(it) },
                    )

                    // Issue chips show only for a rating above zero and at most three; for
                    // example, 3f shows them and 4f hides them. When the rating leaves that range,
                    // the chip section leaves composition and its remembered selection is dropped.
                    // Returning to a low rating therefore starts with no chips selected.
                    RatingBasedContent(
                        showIssues = rating > 0f && rating <= 3f,
                        onHandleChipSelected = onHandleChipSelected,
                    )
                }
            }
            // The footer overlays the bottom of the Box with a white background, so scrolled body
            // content does not show through it.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Color.White)
                    .align(Alignment.BottomCenter),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Divider(
                    color = Color.Black.copy(alpha = .10f),
                    thickness = 1.dp,
                )
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // Uses the same low-rating range as the issue chips: contact support is
                    // offered only for a rating above zero and at most three stars.
                    if (rating > 0f && rating <= 3f) {
                        TextButton(
                            modifier = Modifier
                                .padding(horizontal = 16.dp)
                                .padding(top = 16.dp),
                            onClick = { onContactSupportClicked() },
                        ) {
                            Text(text = stringResource(R.string.contact_support_alert_button))
                        }
                    }
                    // Ratings above three show the share link instead, with its title taken from
                    // state. At 0f neither link is shown, so only Continue remains.
                    if (rating > 3f) {
                        TextButton(
                            modifier = Modifier
                                .padding(horizontal = 16.dp)
                                .padding(top = 16.dp),
                            onClick = { onGoToShareClicked() },
                        ) {
                            Text(text = state.bringAFriendTitle)
                        }
                    }
                }

                // Continue is shown whatever the rating or balance, so the user can leave without
                // rating.
                Talk360TextButton(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(16.dp),
                    text = stringResource(R.string.continue_button),
                    onClick = { onContinueClicked() },
                )
            }
        }
    }
}

/**
 * Shows nothing unless showIssues is true. It owns the chip selection and reports the whole
 * selection upward after every toggle.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun RatingBasedContent(
    showIssues: Boolean,
    onHandleChipSelected: (selectedChips: List<String>) -> Unit,
) {
    if (showIssues) {
        // Selection is keyed by the displayed string and not by an id. The list sent to the caller
        // therefore holds those localised titles, ordered by when each was added.
        val selectedIssues = remember { mutableStateListOf<String>() }
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            Spacer(modifier = Modifier.height(16.dp))

            Text(
                text = stringResource(R.string.what_did_you_experience),
                style = MaterialTheme.typography.body1,
            )

            Spacer(modifier = Modifier.height(8.dp))

            // FlowRow wraps the chips onto as many lines as the width needs and centres each line
            // with 8dp gaps.
            FlowRow(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 4.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterHorizontally),
                content = {
                    val listIssues = listOf(
                        stringResource(R.string.call_issue_echo),
                        stringResource(R.string.call_issue_low_quality),
                        stringResource(R.string.call_issue_delay),
                        stringResource(R.string.no_sound),
                        stringResource(R.string.call_issue_disconnected),
                        stringResource(R.string.call_issue_other),
                    )
                    listIssues.forEach {
                        // Each tap toggles the title in or out of the selection, then sends a copy
                        // made with toList, so the caller gets a snapshot instead of the live
                        // state list. For example, tapping Echo and then Delay reports [Echo] and
                        // then [Echo, Delay]. Tapping Echo again after that reports [Delay].
                        IssueChip(
                            title = it,
                            selected = selectedIssues.contains(it),
                            onChipSelected = { title ->
                                if (selectedIssues.contains(title)) {
                                    selectedIssues.remove(title)
                                } else {
                                    selectedIssues.add(title)
                                }
                                onHandleChipSelected(selectedIssues.toList())
                            },
                        )
                    }
                },
            )
        }
    }
}

/**
 * Shows the out-of-credit title and body above a buy button that receives the balance model.
 */
@Composable
fun LowCreditView(
    modifier: Modifier = Modifier,
    model: BalanceParametersModel,
    onBuyCreditClicked: () -> Unit,
) {
    // The caller's modifier is applied before wrapContentSize. An alignment passed in, such as the
    // Center that CallSummaryScreen uses, therefore still positions the wrapped column.
    Column(
        modifier = modifier.then(Modifier.wrapContentSize()),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = stringResource(R.string.call_summary_out_of_credit_title_new),
            style = MaterialTheme.typography.h2.copy(color = Talk360SpaceBlue80),
            textAlign = TextAlign.Center,
        )
        Spacer(modifier = Modifier.height(4.dp))
        Text(
            text = stringResource(R.string.call_summary_out_of_credit_body_new),
            style = MaterialTheme.typography.body1.copy(color = Talk360SpaceBlue80),
            textAlign = TextAlign.Center,
        )

        Spacer(modifier = Modifier.height(16.dp))

        // The button gets the full balance model, and the click is passed through unchanged.
        BuyCreditButton(
            model = model,
            onClick = onBuyCreditClicked,
        )
    }
}

/**
 * A stateless chip: the caller decides whether it is selected and gets the title back on click, so
 * all toggling logic lives in RatingBasedContent.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun IssueChip(
    title: String,
    selected: Boolean,
    onChipSelected: (title: String) -> Unit,
) {
    Row(
        modifier = Modifier
            .wrapContentSize()
            .padding(bottom = 8.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // Selected chips drop the border and rely on the filled selected colours. Unselected chips
        // get a 1dp outline over a white background.
        FilterChip(
            modifier = Modifier.height(28.dp),
            selected = selected,
            border = if (selected) null else BorderStroke(1.dp, Talk360SpaceBlue20),
            onClick = { onChipSelected(title) },
            colors = ChipDefaults.outlinedFilterChipColors(
                backgroundColor = White,
                contentColor = Talk360SpaceBlue50,
                selectedBackgroundColor = Talk360Blue50,
                selectedContentColor = White,
            ),
        ) {
            // The text is centred in a box that fills the 28dp chip height, and its 5dp bottom
            // padding shifts it upward within the chip.
            Box(
                modifier = Modifier.fillMaxHeight(),
            ) {
                Text(
                    modifier = Modifier
                        .padding(bottom = 5.dp)
                        .align(Alignment.Center),
                    text = title,
                    style = MaterialTheme.typography.body1,
                    textAlign = TextAlign.Center,
                )
            }
        }
    }
}

/**
 * Shows the unselected and selected chip looks side by side, with a click that does nothing.
 */
@Preview(showBackground = true)
@Composable
private fun PreviewIssueChip() {
    Talk360Theme {
        LazyRow(modifier = Modifier.padding(16.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            item {
                IssueChip(title = "Echo", selected = false) {}
            }
            item {
                IssueChip(title = "Echo", selected = true) {}
            }
        }
    }
}

/**
 * Renders the low-credit view with the balance model from the preview state and a buy click that
 * does nothing.
 */
@Preview(showBackground = true)
@Composable
private fun PreviewLowCreditView() {
    Talk360Theme {
        LowCreditView(
            model = CallSummaryUiState.preview().balanceParametersModel,
            onBuyCreditClicked = {},
        )
    }
}

/**
 * The whole screen with preview state and empty callbacks. The rating starts at 0f, so neither
 * footer link appears until a star is set.
 */
@Preview(showBackground = true)
@Composable
private fun PreviewCallSummaryScreen() {
    Talk360Theme {
        CallSummaryScreen(
            state = CallSummaryUiState.preview(),
            onSendCallRating = {},
            onContinueClicked = {},
            onContactSupportClicked = {},
            onGoToShareClicked = {},
            onBuyCreditClicked = {},
            onHandleChipSelected = {},
        )
    }
}
