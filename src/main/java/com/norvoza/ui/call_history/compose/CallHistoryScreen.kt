/*
 * Renders the call history screen from a CallHistoryUiState and turns every tap, swipe and page
 * request into a CallHistoryScreenAction passed to one callback. CallHistoryScreen picks a loader,
 * the paged call list or the empty state from the state flags, and shows the permission dialog on
 * top when the state asks for it. CallHistory keeps one LazyListState that serves three users: a
 * lifecycle observer that fires on resume, a snapshotFlow that watches the last visible index, and
 * the LazyColumn itself. Each row is a CallItem over a SwipeDeleteBackground, and getDurationText
 * picks the unit label for the duration. Previews at the end render each piece with fixed data.
 */
package com.norvoza.ui.call_history.compose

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
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import kotlinx.coroutines.launch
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
import com.norvoza.ui.call_history.CallHistoryScreenAction
import com.norvoza.ui.call_history.CallHistoryUiState
import com.norvoza.ui.compose.common.PermissionExplanationDialog
import com.norvoza.ui.compose.components.AccountCreditsView
import com.norvoza.ui.compose.components.Talk360Scaffold
import com.norvoza.ui.compose.components.Talk360TextButton
import com.norvoza.ui.compose.theme.Talk360Theme
import com.norvoza.ui.compose.theme.heroBold
import com.norvoza.ui.compose.theme.Red50
import com.norvoza.ui.compose.theme.SpaceBlue80
import com.norvoza.ui.compose.theme.Talk360SpaceBlue50
import com.norvoza.ui.compose.theme.White
/**
 * The Recents tab: a loader, the call list or an empty state, with account credits in the top
 * bar actions. Every user action is reported through onUiAction.
 */
@Composable
fun CallHistoryScreen(
    uiState: CallHistoryUiState,
    modifier: Modifier = Modifier,
    onUiAction: (CallHistoryScreenAction) -> Unit,
){
    // The top bar shows account credits next to the title, and a credit purchase tap is reported
    // only as BuyCreditClicked, so this screen holds no navigation of its own.
    Talk360Scaffold(
        modifier = modifier,
        title = ComposableSingletons.topBarTitle,
        topBarActions = {
            AccountCreditsView(
                state = uiState.accountCreditsViewState,
                model = uiState.balanceParametersModel,
                onBuyCreditClick = { onUiAction(CallHistoryScreenAction.BuyCreditClicked) },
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
                uiState.loading -> Loader()
                uiState.recentCalls.isNotEmpty() -> {
                    CallHistory(
                        calls = uiState.recentCalls,
                        onItemSelected = { call -> onUiAction(CallHistoryScreenAction.ItemSelected(call)) },
                        onItemDismissed = { call -> onUiAction(CallHistoryScreenAction.ItemDismissed(call)) },
                        onInfoClicked = { call -> onUiAction(CallHistoryScreenAction.InfoIconClicked(call)) },
                        onLoadNextPage = { onUiAction(CallHistoryScreenAction.LoadNextPage) },
                    )
                }
                else -> {
                    EmptyHistory(onOpenContacts = { onUiAction(CallHistoryScreenAction.OpenContacts) })
                }
            }
        }
        // This check sits outside the when block, so the dialog can appear over the loader, the
        // list or the empty state. Its visibility depends only on uiState, and both callbacks only
        // report an action, so the dialog stays on screen until the caller changes the state.
        if (uiState.isPermissionExplanationDialogVisible) {
            PermissionExplanationDialog(
                permissionsToExplain = uiState.permissionsToExplain,
                onContinueClicked = { onUiAction(CallHistoryScreenAction.PermissionExplanationDialogContinueClicked) },
                onDismiss = { onUiAction(CallHistoryScreenAction.PermissionExplanationDialogDismissed) },
            )
        }
    }
}

/**
 * A stable key per call, so a swiped-away row keeps its own dismiss state.
 */
fun HistoryModel.callHistoryKey(): String = "$_id/$callId"

/**
 * The calls, newest first as given. Reaching the last row asks for the next page, and coming back
 * to the screen scrolls to the top.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
internal fun CallHistory(
    calls: List<HistoryModel>,
    modifier: Modifier = Modifier,
    onItemSelected: (HistoryModel) -> Unit,
    onItemDismissed: (HistoryModel) -> Unit,
    onInfoClicked: (HistoryModel) -> Unit,
    onLoadNextPage: () -> Unit,
){
    // The same LazyListState is read by the resume observer, the snapshotFlow and the LazyColumn,
    // so the scroll to top and the last-index tracking act on the list the user sees.
    val listState = rememberLazyListState()
    // This is remembered so it survives recompositions, and it is handed, with the list state, to
    // the resume handler.
    val hasResumed = remember { mutableStateOf(false) }
    val lifecycleOwner = LocalLifecycleOwner.current
    // The lifecycle callback runs outside any coroutine, so it launches its work in this scope,
    // which is cancelled when CallHistory leaves composition.
    val scope = rememberCoroutineScope()
    // This is keyed on the lifecycle owner, so the observer is replaced if the owner changes and
    // is not added twice for one owner.
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                // This runs on every ON_RESUME. A lifecycle that is already resumed delivers
                // ON_RESUME to a newly added observer, so this also runs once right after the
                // first composition.
                scope.launch { scrollToTopAndMarkResumed(listState, hasResumed) }
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        ObserverDisposable(lifecycleOwner, observer)
    }
    // This is keyed on the calls list, so a new list, such as one with another page appended,
    // cancels the old collector and starts one that holds the current list and callback.
    LaunchedEffect(calls) {
        // This emits the index of the last visible row, or null when nothing is laid out.
        // snapshotFlow skips values equal to the one before, so plain scrolling within a row does
        // not re-emit the same index.
        snapshotFlow { listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index }
            .collect(LastItemCollector(calls, onLoadNextPage))
    }
    // The row content is built once per composition from the list and the three row callbacks,
    // then called for each index with the LazyItemScope as receiver.
    val itemContent = HistoryItemContent(calls, onItemDismissed, onItemSelected, onInfoClicked)
    LazyColumn(
        modifier = modifier.fillMaxWidth(),
        state = listState,
    ){
        // Keys come from callHistoryKey, so they must be unique across the list, because
        // LazyColumn rejects duplicate keys. For example, _id 7 with callId "abc" gives "7/abc".
        items(
            count = calls.size,
            key = ItemKey({ call -> (call as HistoryModel).callHistoryKey() }, calls),
            contentType = ItemContentType(NullItemKey, calls),
        ) { index ->
            itemContent(this, index)
        }
    }
}

/**
 * Red backdrop with a delete icon, revealed behind a row as it is swiped.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
internal fun SwipeDeleteBackground(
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
        // Because of the remember key, a change in targetValue alone does not recompute the
        // colour. Only the swipe direction does.
        mutableStateOf(
            if (state.dismissDirection == DismissDirection.EndToStart) Red50 else White
        )
    }
    // CenterEnd puts the icon on the trailing edge, the side uncovered by an EndToStart swipe. The
    // 10.dp padding keeps it off the edge.
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(color)
            .padding(10.dp),
        contentAlignment = Alignment.CenterEnd
    ) {

        // The icon has no content description, so accessibility services skip it. The tint stays
        // white even on the white backdrop shown for non-EndToStart directions.
        Icon(
            painter = painterResource(R.drawable.ic_delete),
            contentDescription = null,
            modifier = Modifier.scale(iconScale),
            tint = White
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
            .background(White)
            .fillMaxWidth(),
        onClick = { onItemSelected(model) }
    ) {
        // The padding is inside the clickable Surface, so taps in the padded margin still select
        // the row.
        Column(
            modifier = Modifier
                .padding(horizontal = 14.dp, vertical = 10.dp)
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The top line has the name at the start and the cost, if any, at the end.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Falls back from display to number to an empty string, so a call with neither
                // still renders a row.
                val displayName = model.display ?: model.number ?: ""
                // includeFontPadding is off for both top-line texts, so the name and cost align on
                // the same tight line box.
                Text(
                    text = displayName,
                    style = MaterialTheme.typography.body1.copy(
                        color = SpaceBlue80,
                        fontWeight = FontWeight.Medium,
                        platformStyle = PlatformTextStyle(includeFontPadding = false)
                    )
                )
                // With no cost, SpaceBetween leaves the name alone at the start of the row.
                model.cost?.let { cost ->
                    Text(
                        text = cost,
                        style = MaterialTheme.typography.body1.copy(
                            color = Talk360SpaceBlue50,
                            platformStyle = PlatformTextStyle(includeFontPadding = false)
                        )
                    )
                }
            }
            // The bottom line has the date at the start and the duration label at the end, in the
            // same secondary colour.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The date is shown exactly as formatted in the model. No formatting happens here.
                Text(
                    text = model.formattedDate,
                    style = MaterialTheme.typography.body2.copy(color = Talk360SpaceBlue50)
                )

                // The raw duration in seconds picks the unit, and formattedDuration supplies the
                // number shown.
                Text(
                    text = getDurationText(model.duration, model.formattedDuration),
                    style = MaterialTheme.typography.body2.copy(color = Talk360SpaceBlue50)
                )

            }
        }
    }
}

/**
 * Builds the duration label. This must be composable because stringResource reads resources from
 * the composition. All three branches fill the same call_total_cost format with formattedDuration
 * and a unit string, so only the unit word differs. Zero or negative durations fall into the
 * seconds branch. For example, 90 seconds is more than 60 but not more than 3600, so it gets the
 * minutes label.
 */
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

/**
 * Empty state with an image, a title, a description and a button that reports only onOpenContacts.
 * Centring applies when the content fits, and the scroll takes over when it does not.
 */
@Composable
internal fun EmptyHistory(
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
        // The full-width Box centres the image even though the column already centres its children
        // horizontally.
        Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
            Image(painter = painterResource(R.drawable.no_recents), contentDescription = null)
        }

        // The spacers set the vertical gaps: 50.dp under the image, 10.dp under the title and 6.dp
        // above the button.
        Spacer(modifier = Modifier.size(50.dp))
        Text(
            text = stringResource(R.string.empty_call_history_title),
            modifier = Modifier.fillMaxWidth(),
            style = heroBold.copy(color = SpaceBlue80, fontSize = 20.sp, textAlign = TextAlign.Center)
        )

        Spacer(modifier = Modifier.size(10.dp))
        Text(
            text = stringResource(R.string.empty_call_history_description),
            modifier = Modifier.fillMaxWidth(),
            style = MaterialTheme.typography.body1.copy(color = SpaceBlue80, textAlign = TextAlign.Center),
        )

        Spacer(modifier = Modifier.size(6.dp))
        // The button spans the full width inside the 14.dp horizontal padding of the column.
        Talk360TextButton(
            text = stringResource(R.string.go_to_contacts),
            modifier = Modifier.fillMaxWidth(),
            onClick = onOpenContacts
        )
    }
}

/**
 * A full-size box with a 45.dp spinner in the centre. It fills the padded area of the scaffold
 * when uiState.loading is true.
 */
@Composable
internal fun Loader(modifier: Modifier = Modifier){
    Box(
        modifier = modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        CircularProgressIndicator(
            modifier = Modifier.size(45.dp),
            color = SpaceBlue80
        )
    }
}




/************* Previews *************/

@Preview(showBackground = true, showSystemUi = true)
@Composable
private fun CallHistoryPreview() {
    // Every preview wraps its content in Talk360Theme, so MaterialTheme typography and theme
    // colours resolve as in the app.
    Talk360Theme {
        // This renders the list alone, with three preview calls and no-op callbacks, so paging and
        // swipe actions do nothing here.
        CallHistory(
            calls = HistoryModel.previews(3),
            onItemSelected = {},
            onItemDismissed = {},
            onInfoClicked = {},
            onLoadNextPage = {}
        )
    }
}

@Preview(showBackground = true, showSystemUi = true)
@Composable
private fun CallItemPreview() {
    Talk360Theme {
        // This shows a single row without the swipe wrapper or the list.
        CallItem(model = HistoryModel.preview(), onItemSelected = {})
    }
}

@Preview(showBackground = true, showSystemUi = true)
@Composable
private fun EmptyHistoryPreview() {
    Talk360Theme {
        // This previews the empty state on its own, outside the scaffold.
        EmptyHistory(onOpenContacts = {})
    }
}

@Preview(showBackground = true, showSystemUi = true)
@Composable
private fun LoaderPreview() {
    Talk360Theme {
        // This previews the spinner on its own, outside the scaffold.
        Loader()
    }
}

@Preview(showBackground = true, showSystemUi = true)
@Composable
private fun CallHistoryScreenEmptyPreview() {
    Talk360Theme {
        // With loading false and the default recentCalls, the when block reaches the empty state,
        // assuming that default list is empty.
        CallHistoryScreen(
            uiState = CallHistoryUiState(loading = false),
            onUiAction = {}
        )
    }
}

@Preview(showBackground = true, showSystemUi = true)
@Composable
private fun CallHistoryScreenLoaderPreview() {
    Talk360Theme {
        // With loading true, the loader is shown whatever the list holds, because that branch is
        // checked first.
        CallHistoryScreen(
            uiState = CallHistoryUiState(loading = true),
            onUiAction = {}
        )
    }
}

@Preview(showBackground = true, showSystemUi = true)
@Composable
private fun CallHistoryScreenPreview() {
    Talk360Theme {
        // This uses a state with calls, so the list branch renders inside the full scaffold with
        // the credits view.
        CallHistoryScreen(
            uiState = CallHistoryUiState.previewWithList(),
            onUiAction = {}
        )
    }
}
