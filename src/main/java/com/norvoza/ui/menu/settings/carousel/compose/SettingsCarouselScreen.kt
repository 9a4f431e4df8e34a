/*
 * Shows a two-page swipeable introduction with a description above, a row of dots below and a
 * button at the bottom that is enabled only on the last page. The pager state drives everything:
 * the button reads its current page directly, and the dot row reads each page's scroll offset for
 * width. A launched effect copies the current page into a local int that picks the highlighted
 * dot. Tapping a dot scrolls the pager with an animation, so swipes and taps both end in the same
 * state. Preview functions render the screen and each page inside the theme.
 */
package com.norvoza.ui.menu.settings.carousel.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.ui.draw.clip
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.norvoza.R
import com.norvoza.ui.compose.components.CustomString
import com.norvoza.ui.compose.components.Talk360Button
import com.norvoza.ui.compose.components.Talk360Scaffold
import com.norvoza.ui.compose.theme.Talk360Theme
import com.norvoza.ui.compose.theme.Talk360SpaceBlue20
import com.norvoza.ui.compose.theme.Talk360SpaceBlue70
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import kotlin.math.absoluteValue

@Composable
fun SettingsCarouselScreen(
    modifier: Modifier = Modifier,
    onBackPressed: () -> Unit,
    onGoToCallSettingButtonClicked: () -> Unit,
) {
    val coroutineScope = rememberCoroutineScope()
    // The list is rebuilt on every recomposition, but only its size and order matter. The size
    // sets the pager's page count and the index that enables the button, so appending a page here
    // moves the enabled state to the new last page.
    val views: List<@Composable () -> Unit> = listOf(
        { InternationalSmartCallIntroduction() },
        { HowSmartCallWorks() },
    )
    // Starts at 0, so the first dot is highlighted before the effect below delivers the pager's
    // real page.
    var activePage by remember { mutableIntStateOf(0) }
    // The lambda is the page count, here 2, and it must match the list above because pages are
    // looked up by index into it.
    val pagerState = rememberPagerState { views.size }
    Talk360Scaffold(
        modifier = modifier
            .navigationBarsPadding(),
        onBackPressed = onBackPressed,
        title = {},
    ) {
        // Lays out a vertical chain of description, pager, indicator and button. The pager's
        // bottom is linked to the indicator and the indicator's bottom to the button, so the pager
        // takes the space left between the text and the pinned button.
        ConstraintLayout(
            modifier = Modifier
                .padding(horizontal = 14.dp)
                .fillMaxSize(),
        ) {
            val (
                description, pagerRef, pagerIndicator, goToCallStateRef
            ) = createRefs()

            CallSettingsIntroductionDescription(modifier = Modifier.constrainAs(description) {
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                top.linkTo(parent.top)
            })

            HorizontalPager(
                modifier = Modifier.constrainAs(pagerRef) {
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    top.linkTo(description.bottom)
                    bottom.linkTo(pagerIndicator.top)
                    // Fills the width between the parent's edges, after the 14dp horizontal
                    // padding of the layout.
                    width = Dimension.fillToConstraints
                    height = Dimension.wrapContent
                },
                state = pagerState
            ) {
                // The page index runs from 0 to pageCount − 1, so indexing the list stays in range
                // only while the count above equals views.size.
                views[it]()
            }
            AnimatedPagerIndicator(
                modifier = Modifier
                    .constrainAs(pagerIndicator) {
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        top.linkTo(pagerRef.bottom)
                        bottom.linkTo(goToCallStateRef.top)
                        width = Dimension.fillToConstraints
                        height = Dimension.wrapContent
                    },
                pageCount = views.size,
                currentPage = activePage,
                pageOffsetProvider = {
                    pagerState.getOffsetDistanceInPages(it).absoluteValue
                },
                onPageClicked = { page ->
                    coroutineScope.launch { pagerState.animateScrollToPage(page) }
                },
            )
            Column(
                modifier = Modifier
                    .constrainAs(goToCallStateRef) {
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        bottom.linkTo(parent.bottom)
                        width = Dimension.fillToConstraints
                        height = Dimension.wrapContent
                    }
                    .background(Talk360SpaceBlue20),
            ) {
                Talk360Button(
                    modifier = Modifier
                        .padding(horizontal = 18.dp)
                        .padding(top = 18.dp, bottom = 24.dp)
                        .fillMaxWidth(),
                    text = CustomString.Resource(R.string.more_go_to_call_settings),
                    onClick = onGoToCallSettingButtonClicked,
                    enabled = pagerState.currentPage == views.lastIndex,
                )
            }

            // Keeps the indicator in sync with the page the user swiped to
            LaunchedEffect(pagerState) {
                // snapshotFlow emits whenever the currentPage snapshot value changes, and
                // distinctUntilChanged drops repeats of the same page. Keying the effect on
                // pagerState restarts it only if a different state object is remembered.
                snapshotFlow { pagerState.currentPage }
                    .distinctUntilChanged()
                    .collectLatest { page ->
                        activePage = page
                    }
            }
        }
    }
}

/**
 * Stacks a centered image, a title 40dp below it and a body text 16dp below the title. Both texts
 * stretch between the parent's edges so that centering applies across the full width.
 */
@Composable
fun InternationalSmartCallIntroduction() {
    ConstraintLayout(
        modifier = Modifier
            .fillMaxSize(),
    ) {
        val (
            imageRef, titleRef, bodyRef
        ) = createRefs()

        Image(
            modifier = Modifier
                .constrainAs(imageRef) {
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    top.linkTo(parent.top)
                },
            painter = painterResource(R.drawable.ic_firstcall),
            contentDescription = null,
        )

        Text(
            modifier = Modifier
                .constrainAs(titleRef) {
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    top.linkTo(imageRef.bottom, 40.dp)
                    width = Dimension.fillToConstraints
                },
            text = stringResource(id = R.string.introducing_international_smart_call),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.h1.copy(color = Talk360SpaceBlue70),
        )

        Text(
            modifier = Modifier
                .constrainAs(bodyRef) {
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    top.linkTo(titleRef.bottom, 16.dp)
                    width = Dimension.fillToConstraints
                },
            text = stringResource(id = R.string.introducing_international_smart_call_body),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.body1.copy(color = Talk360SpaceBlue70),
        )
    }
}

/**
 * Places an image and a title above a list of three step lines, each built from a label and a
 * description.
 */
@Composable
fun HowSmartCallWorks() {
    // Each entry joins a label resource, a colon and a space, and a description resource into a
    // single string, so the label and its text wrap together as one paragraph.
    val listItems = listOf(
        stringResource(id = R.string.activate) + ": " + stringResource(id = R.string.call_settings_carousel_01),
        stringResource(id = R.string.call) + ": " + stringResource(id = R.string.call_settings_carousel_02),
        stringResource(id = R.string.save) + ": " + stringResource(id = R.string.call_settings_carousel_03),
    )
    ConstraintLayout(
        modifier = Modifier
            .fillMaxSize(),
    ) {
        val (
            imageRef, titleRef, listRef
        ) = createRefs()

        Image(
            modifier = Modifier
                .constrainAs(imageRef) {
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    top.linkTo(parent.top)
                },
            painter = painterResource(R.drawable.ic_discount_yellow),
            contentDescription = null,
        )

        Text(
            modifier = Modifier
                .constrainAs(titleRef) {
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    top.linkTo(imageRef.bottom, 40.dp)
                    width = Dimension.fillToConstraints
                },
            text = stringResource(id = R.string.international_smart_call_how_does_smart_call_work),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.h1.copy(color = Talk360SpaceBlue70),
        )

        // Items are spaced 12dp apart. The list has only a top link and no height constraint, so
        // it is measured from its content under the title.
        LazyColumn(
            modifier = Modifier
                .constrainAs(listRef) {
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    top.linkTo(titleRef.bottom, 16.dp)
                    width = Dimension.fillToConstraints
                },
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            items(listItems) { listItem ->
                Row {
                    // A weight of 1 with fill makes the text take the whole row width, so long
                    // entries wrap instead of overflowing.
                    Text(
                        modifier = Modifier.weight(1f, fill = true),
                        text = listItem,
                        textAlign = TextAlign.Start,
                        style = MaterialTheme.typography.body1.copy(color = Talk360SpaceBlue70),
                    )
                }
            }
        }
    }
}

/**
 * The padding is added after the caller's modifier, which carries the constraints, so the 12dp
 * above and 24dp below count inside the constrained box.
 */
@Composable
private fun CallSettingsIntroductionDescription(modifier: Modifier = Modifier) {
    Text(
        modifier = modifier.padding(top = 12.dp, bottom = 24.dp),
        text = stringResource(id = R.string.call_settings_international_smart_call),
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.subtitle1.copy(color = Talk360SpaceBlue70),
    )
}

/**
 * One dot per page; a dot widens as its page settles (offset 0) and a tap scrolls to its page.
 */
@Composable
private fun AnimatedPagerIndicator(
    modifier: Modifier = Modifier,
    pageCount: Int,
    currentPage: Int,
    pageOffsetProvider: (Int) -> Float,
    onPageClicked: (Int) -> Unit,
) {
    Row(
        modifier = modifier.padding(vertical = 16.dp),
        horizontalArrangement = Arrangement.Center,
    ) {
        repeat(pageCount) { page ->
            val settled = 1f - pageOffsetProvider(page).coerceIn(0f, 1f)
            Box(
                modifier = Modifier
                    .padding(horizontal = 4.dp)
                    .height(8.dp)
                    .width(8.dp + 16.dp * settled)
                    .clip(CircleShape)
                    .background(if (page == currentPage) Talk360SpaceBlue70 else Talk360SpaceBlue20)
                    .clickable { onPageClicked(page) },
            )
        }
    }
}

/**
 * Renders the whole screen with no-op callbacks; tapping dots and swiping still move the pager
 * inside the preview.
 */
@Preview
@Composable
private fun PreviewSettingsCarouselScreen() {
    Talk360Theme {
        SettingsCarouselScreen(
            onBackPressed = {},
            onGoToCallSettingButtonClicked = {},
        )
    }
}

/**
 * Renders the first carousel page alone, filling the preview.
 */
@Preview
@Composable
private fun PreviewInternationalSmartCallIntroduction() {
    Talk360Theme {
        InternationalSmartCallIntroduction()
    }
}

/**
 * Renders the second carousel page alone, with its three step lines.
 */
@Preview
@Composable
private fun PreviewHowSmartCallWorks() {
    Talk360Theme {
        HowSmartCallWorks()
    }
}
