package com.norvoza.ui.compose.call_history

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.DismissDirection
import androidx.compose.material.DismissState
import androidx.compose.material.DismissValue
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.SwipeToDismiss
import androidx.compose.material.Text
import androidx.compose.material.rememberDismissState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.norvoza.R
import com.norvoza.domain.features.callhistory.model.HistoryModel
import com.norvoza.ui.call_history.CallHistoryState
import com.norvoza.ui.compose.components.AccountCreditsView
import com.norvoza.ui.compose.components.Talk360Scaffold
import com.norvoza.ui.compose.components.Talk360TextButton
import com.norvoza.ui.compose.theme.Talk360Theme
import com.norvoza.ui.compose.theme.heroBold
import com.norvoza.ui.compose.theme.red50
import com.norvoza.ui.compose.theme.spaceBlue80
import com.norvoza.ui.compose.theme.talk360SpaceBlue50
import com.norvoza.ui.compose.theme.white

/**
 * Shows a loader, the call list or an empty state, with account credits in the top bar actions.
 * Row taps, swipe deletes and the contacts button are reported through the callbacks.
 */
@Composable
fun CallHistoryScreen(
    state: CallHistoryState,
    modifier: Modifier = Modifier,
    onItemSelected: (HistoryModel) -> Unit,
    onItemDismissed: (HistoryModel) -> Unit,
    onOpenContacts: () -> Unit,
    onBuyCreditClicked: () -> Unit = {},
){
    Talk360Scaffold(
        modifier = modifier,
        title = {},
        actions = {
            AccountCreditsView(
                accountCreditsViewState = state.accountCreditsViewState,
                balanceParametersModel = state.balanceParametersModel,
                onBuyCreditClicked = onBuyCreditClicked,
            )
        }
    ) {
        // Applies the scaffold's inner padding so the content starts below the top bar instead of
        // under it.
        Box(
            modifier = Modifier.padding(it),
            contentAlignment = Alignment.TopStart
        ) {
            // Order matters: loading wins even when recentCalls is non-empty, and the empty state
            // shows only when not loading and the list is empty.
            when {
                state.loading -> Loader()
                state.recentCalls.isNotEmpty() -> {
                    CallHistory(
                        calls = state.recentCalls,
                        onItemSelected = onItemSelected,
                        onItemDismissed = onItemDismissed
                    )
                }
                else -> {
                    EmptyHistory(onOpenContacts = onOpenContacts)
                }
            }
        }
    }
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun CallHistory(
    calls: List<HistoryModel>,
    modifier: Modifier = Modifier,
    onItemSelected: (HistoryModel) -> Unit,
    onItemDismissed: (HistoryModel) -> Unit
){
    LazyColumn(
        modifier = modifier.fillMaxWidth()
    ){
        // Keys must be unique across calls, or LazyColumn throws on duplicates. Stable keys also
        // keep each remembered dismiss state with its own row when a row is removed.
        items(
            calls,
            key = { call -> call.callHistoryKey() }
        ){ item ->
            // Swipe-to-delete
            val dismissState = rememberDismissState(
                confirmStateChange = {
                    if (it == DismissValue.DismissedToStart) {
                        // The callback runs while the swipe is being confirmed. The row leaves the
                        // list only when the caller drops the item from calls.
                        onItemDismissed(item)
                        // Returning true lets the row settle dismissed. Every other target value
                        // is refused.
                        true
                    } else false
                }
            )
            SwipeToDismiss(
                state = dismissState,
                directions = setOf(DismissDirection.EndToStart), // Only allow swipe from end to start
                background = {
                    SwipeDeleteBackground(
                        state = dismissState,
                        modifier = Modifier
                            .clip(shape = RoundedCornerShape(0.dp))
                    )
                }
            ) {
                CallItem(
                    model = item,
                    onItemSelected = onItemSelected
                )
            }
        }
    }
}

/**
 * Red backdrop with a delete icon, revealed behind a row as it is swiped.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun SwipeDeleteBackground(
    state: DismissState,
    modifier: Modifier = Modifier
) {

    // The icon grows to 1.25x once the swipe targets a dismissed value, and returns to 1.0x when
    // released back to Default.
    val iconScale by animateFloatAsState(
        targetValue = if (state.targetValue == DismissValue.Default) 1.0f else 1.25f,
    )
    // Recomputed only when the swipe direction changes. It is red only for EndToStart and white
    // otherwise, including when no swipe is in progress.
    val color by remember(state.dismissDirection) {
        mutableStateOf(
            if (state.dismissDirection == DismissDirection.EndToStart) red50 else white
        )
    }
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(color)
            .padding(10.dp),
        contentAlignment = Alignment.CenterEnd
    ) {

        Icon(
            painter = painterResource(R.drawable.ic_delete),
            contentDescription = null,
            modifier = Modifier.scale(iconScale),
            tint = white
        )
    }
}

/**
 * One history row: the name and optional cost on top, and the date and duration below.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun CallItem(
    model: HistoryModel,
    modifier: Modifier = Modifier,
    onItemSelected: (HistoryModel) -> Unit,
) {
    // The white background covers the swipe background until the row is dragged. onClick makes the
    // whole row selectable.
    Surface(
        modifier = modifier
            .background(white)
            .fillMaxWidth(),
        onClick = { onItemSelected(model) }
    ) {
        Column(
            modifier = Modifier
                .padding(horizontal = 14.dp, vertical = 10.dp)
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Falls back from display to number to an empty string, so a call with neither
                // still renders a row.
                val displayName = model.display ?: model.number ?: ""
                Text(
                    text = displayName,
                    style = MaterialTheme.typography.body1.copy(
                        color = spaceBlue80,
                        fontWeight = FontWeight.Medium,
                        platformStyle = PlatformTextStyle(includeFontPadding = false)
                    )
                )
                // With no cost, SpaceBetween leaves the name alone at the start of the row.
                model.cost?.let { cost ->
                    Text(
                        text = cost,
                        style = MaterialTheme.typography.body1.copy(
                            color = talk360SpaceBlue50,
                            platformStyle = PlatformTextStyle(includeFontPadding = false)
                        )
                    )
                }
            }
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = model.formattedDate,
                    style = MaterialTheme.typography.body2.copy(color = talk360SpaceBlue50)
                )

                Text(
                    text = getDurationText(model.duration, model.formattedDuration),
                    style = MaterialTheme.typography.body2.copy(color = talk360SpaceBlue50)
                )

            }
        }
    }
}

@Composable
private fun getDurationText(duration: Int,formattedDuration: String): String {
    return when {
        // Thresholds are strict and compare seconds. 3600 gets the minutes label, 3601 gets hours,
        // and 60 gets seconds.
        duration > 3600 -> // more than 1 hour
            stringResource(
                R.string.call_total_cost,
                formattedDuration,
                stringResource(R.string.hours)
            )
        duration > 60 -> // more than 1 minute
            stringResource(R.string.call_total_cost,formattedDuration , stringResource(R.string.minutes))
        else -> // 1 minute or less
            stringResource(R.string.call_total_cost, formattedDuration, stringResource(R.string.seconds))
    }
}

@Composable
private fun EmptyHistory(
    modifier: Modifier = Modifier,
    onOpenContacts: () -> Unit
) {
    // Scrolling keeps the image, text and button reachable when the screen is too short to fit
    // them centred.
    Column(
        modifier = modifier
            .fillMaxSize()
            .padding(horizontal = 14.dp)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
            Image(painter = painterResource(R.drawable.no_recents), contentDescription = null)
        }

        Spacer(modifier = Modifier.size(50.dp))
        Text(
            text = stringResource(R.string.empty_call_history_title),
            modifier = Modifier.fillMaxWidth(),
            style = heroBold.copy(color = spaceBlue80, fontSize = 20.sp, textAlign = TextAlign.Center)
        )

        Spacer(modifier = Modifier.size(10.dp))
        Text(
            text = stringResource(R.string.empty_call_history_description),
            modifier = Modifier.fillMaxWidth(),
            style = MaterialTheme.typography.body1.copy(color = spaceBlue80, textAlign = TextAlign.Center),
        )

        Spacer(modifier = Modifier.size(6.dp))
        Talk360TextButton(
            text = stringResource(R.string.go_to_contacts),
            modifier = Modifier.fillMaxWidth(),
            onClick = onOpenContacts
        )
    }
}

@Composable
private fun Loader(modifier: Modifier = Modifier){
    Box(
        modifier = modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        CircularProgressIndicator(
            modifier = Modifier.size(45.dp),
            color = spaceBlue80
        )
    }
}




/************* Previews *************/

@Preview(showBackground = true, showSystemUi = true)
@Composable
private fun CallHistoryPreview() {
    Talk360Theme {
        CallHistory(
            calls = fakeCalls(),
            onItemSelected = {},
            onItemDismissed = {}
        )
    }
}

@Preview(showBackground = true, showSystemUi = true)
@Composable
private fun CallItemPreview() {
    Talk360Theme {
        CallItem(model = fakeCalls().first(), onItemSelected = {})
    }
}

@Preview(showBackground = true, showSystemUi = true)
@Composable
private fun EmptyHistoryPreview() {
    Talk360Theme {
        EmptyHistory(onOpenContacts = {})
    }
}

@Preview(showBackground = true, showSystemUi = true)
@Composable
private fun LoaderPreview() {
    Talk360Theme {
        Loader()
    }
}

@Preview(showBackground = true, showSystemUi = true)
@Composable
private fun CallHistoryScreenEmptyPreview() {
    Talk360Theme {
        CallHistoryScreen(
            state = CallHistoryState(),
            onItemSelected = {},
            onOpenContacts = {},
            onItemDismissed = {}
        )
    }
}

@Preview(showBackground = true, showSystemUi = true)
@Composable
private fun CallHistoryScreenLoaderPreview() {
    Talk360Theme {
        CallHistoryScreen(
            state = CallHistoryState(loading = true),
            onItemSelected = {},
            onOpenContacts = {},
            onItemDismissed = {}
        )
    }
}

@Preview(showBackground = true, showSystemUi = true)
@Composable
private fun CallHistoryScreenPreview() {
    Talk360Theme {
        CallHistoryScreen(
            state = CallHistoryState(recentCalls = fakeCalls()),
            onItemSelected = {},
            onOpenContacts = {},
            onItemDismissed = {}
        )
    }
}
