/*
 * Renders one call history row with Jetpack Compose: a round avatar, a title, an optional flag
 * with cost or rate, the call date, and either an info icon or a last-call caption.
 * CallHistoryItem places a clickable surface and one trailing element in a ConstraintLayout. The
 * surface holds a Row of CallHistoryIconView and CallHistoryContentView, and the content view
 * stacks CallHistoryTitleView over CallHistoryRatesView with the date beside them. The model's
 * isLastCall flag drives several branches: it swaps the info icon for a caption, hides the date,
 * and can show the per-minute rate instead of the cost. Both callbacks receive the same model the
 * item was given.
 */
package com.norvoza.ui.compose.common

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import coil.compose.SubcomposeAsyncImage
import com.norvoza.core.utils.ContactsUtils
import com.norvoza.domain.features.callhistory.model.HistoryModel
import com.norvoza.ui.compose.components.Talk360AutoSizeText
import com.norvoza.ui.compose.components.Talk360Surface
import com.norvoza.ui.compose.theme.Talk360Theme
import com.norvoza.ui.compose.theme.SpaceBlue50
import com.norvoza.ui.compose.theme.Talk360SpaceBlue50
import com.norvoza.ui.compose.theme.Talk360SpaceBlue70
import com.norvoza.ui.compose.theme.White
import com.norvoza.R
import java.util.Date
import kotlin.random.Random
import kotlin.text.first

/**
 * Composable representing an item for single call history element.
 * @param call model class representing element of call history entries
 * @param modifier modifier for this composable
 * @param shouldShowCost information about showing call rate cost
 * @param paddingValues padding values of the item content
 * @param onItemSelected action called on item clicked
 * @param onInfoClicked action called on info icon clicked
 */
@Composable
fun CallHistoryItem(
    call: HistoryModel,
    modifier: Modifier = Modifier,
    shouldShowCost: Boolean = true,
    paddingValues: PaddingValues? = null,
    onItemSelected: (HistoryModel) -> Unit,
    onInfoClicked: (HistoryModel) -> Unit,
) = ConstraintLayout(
    modifier = Modifier.fillMaxWidth()
) {
    // All three references are created on every composition, but only one of infoAction and
    // lastCall gets constrained, depending on isLastCall.
    val (surface, infoAction, lastCall) = createRefs()
    // The caller's modifier goes to this surface, not to the outer ConstraintLayout, which always
    // fills the available width.
    Talk360Surface(
        modifier = modifier
            .background(White)
            .constrainAs(surface) {
                start.linkTo(parent.start)
                // The surface ends where the info icon starts, so the row's content is kept clear
                // of the icon column.
                end.linkTo(infoAction.start)
                top.linkTo(parent.top)
            },
        onClick = { onItemSelected(call) },
        showRipple = true
    ) {
        // A null paddingValues means the row gets no padding at all.
        Row(
            modifier = paddingValues?.let { Modifier.padding(it) } ?: Modifier,
            verticalAlignment = Alignment.CenterVertically
        ) {
            CallHistoryIconView(
                model = call,
                modifier = Modifier
            )
            Spacer(modifier = Modifier.width(12.dp))
            CallHistoryContentView(
                historyModel = call,
                shouldShowCost = shouldShowCost,
                modifier = Modifier
            )
        }
    }
    if (!call.isLastCall) {
        // Padding comes after size and clickable, so the whole 24dp box takes taps while the icon
        // draws in the inner 16dp; the unbounded ripple can spread beyond that box.
        Image(
            painter = painterResource(id = R.drawable.ic_info),
            contentDescription = null,
            modifier = Modifier
                .size(24.dp)
                .constrainAs(infoAction) {
                    end.linkTo(parent.end)
                    top.linkTo(surface.top)
                }
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = ripple(bounded = false),
                    onClick = { onInfoClicked(call) }
                )
                .padding(4.dp)
        )
    } else {
        // For the last call a single-line caption is placed under the surface, starting at its
        // left edge, and its text is pushed to the end side by the TextAlign.End style and TopEnd
        // alignment.
        Talk360AutoSizeText(
            text = AnnotatedString(stringResource(id = R.string.last_call_on_your_phone)),
            maxLines = 1,
            modifier = Modifier
                .fillMaxWidth()
                .constrainAs(lastCall) {
                    start.linkTo(surface.start)
                    top.linkTo(surface.bottom)
                },
            fontSize = 12.sp,
            style = MaterialTheme.typography.body2.copy(
                color = Talk360SpaceBlue50,
                fontWeight = FontWeight.Normal,
                textAlign = TextAlign.End
            ),
            alignment = Alignment.TopEnd,
        )
    }
}

@Composable
private fun CallHistoryContentView(
    historyModel: HistoryModel,
    shouldShowCost: Boolean,
    modifier: Modifier,
) = ConstraintLayout(modifier = modifier.fillMaxSize()) {
    // Title and date are laid out side by side and aligned on their bottom edges.
    val (title, date) = createRefs()

    Column(
        verticalArrangement = Arrangement.Center,
        modifier = Modifier
            .constrainAs(title) {
                // The column ends at the date's start, so a long title wraps or shrinks rather
                // than running under the date.
                start.linkTo(parent.start)
                end.linkTo(date.start)
                bottom.linkTo(parent.bottom)
            }
    ) {
        CallHistoryTitleView(model = historyModel)
        Spacer(modifier = Modifier.height(2.dp))
        CallHistoryRatesView(
            shouldShowCost = shouldShowCost,
            rate = historyModel.rate,
            costFormatted = historyModel.costFormatted,
            countryFlagPath = historyModel.countryFlagPath,
            isLastCall = historyModel.isLastCall,
            modifier = Modifier
                .wrapContentHeight()
                .fillMaxWidth()
        )
    }

    // The last call shows no date, which leaves the date reference unconstrained.
    if (!historyModel.isLastCall) {
        Talk360AutoSizeText(
            text = AnnotatedString(historyModel.formattedDate),
            maxLines = 1,
            alignment = Alignment.BottomEnd,
            modifier = Modifier
                .constrainAs(date) {
                    end.linkTo(parent.end)
                    bottom.linkTo(title.bottom)
                },
            fontSize = 12.sp,
            style = MaterialTheme.typography.body2.copy(
                color = SpaceBlue50,
                fontWeight = FontWeight.Normal,
                textAlign = TextAlign.End
            )
        )
    }
}

@Composable
private fun CallHistoryTitleView(model: HistoryModel) {
    // The title falls back to the number when display is null or empty, and to an empty string if
    // both are null; for example, display "" and number "+123" shows "+123".
    Text(
        text = model.display?.takeIf { it.isNotEmpty() } ?: model.number.orEmpty(),
        modifier = Modifier.fillMaxWidth(),
        style = MaterialTheme.typography.body1.copy(
            fontWeight = FontWeight.Medium
        ),
        color = Talk360SpaceBlue70,
    )
}

/**
 * The flag, then the cost text, are each shown only when their own conditions hold, so the row can
 * be empty.
 */
@Composable
private fun CallHistoryRatesView(
    shouldShowCost: Boolean,
    rate: String?,
    costFormatted: String?,
    countryFlagPath: String?,
    isLastCall: Boolean,
    modifier: Modifier = Modifier,
) = Row(
    modifier = modifier,
    verticalAlignment = Alignment.CenterVertically
) {
    // The flag is loaded by Coil from the given path and shown at 12dp, with a progress spinner
    // while it loads.
    if (countryFlagPath.isNullOrEmpty().not()) {
        SubcomposeAsyncImage(
            model = countryFlagPath,
            contentDescription = null,
            modifier = Modifier.size(12.dp),
            loading = { CircularProgressIndicator() }
        )
        Spacer(modifier = Modifier.width(8.dp))
    }
    // Text appears only when costFormatted is non-null and costs are enabled, so a last call whose
    // costFormatted is null shows no rate even if rate is set.
    if (costFormatted != null && shouldShowCost) {
        Text(
            // The last call shows the per-minute rate instead of the total cost
            text = if (isLastCall && rate.isNullOrEmpty().not()) {
                // The non-null assertion relies on the isNullOrEmpty check in the condition above.
                stringResource(id = R.string.cost_per_minute_template, rate!!)
            } else {
                costFormatted
            },
            style = MaterialTheme.typography.body2,
            color = Talk360SpaceBlue50
        )
        Spacer(modifier = Modifier.width(4.dp))
    }
}

/**
 * The avatar is a fixed 42dp circle whose gradient colors come from
 * ContactsUtils.phoneNumberToColor applied to the number.
 */
@Composable
private fun CallHistoryIconView(
    model: HistoryModel,
    modifier: Modifier,
) = Column(
    verticalArrangement = Arrangement.Center,
    horizontalAlignment = Alignment.CenterHorizontally,
    modifier = modifier
        .height(42.dp)
        .width(42.dp)
        .background(
            brush = Brush.linearGradient(
                colors = ContactsUtils.phoneNumberToColor(model.number),
                start = Offset(0f, 0f),
                end = Offset(100f, 100f)
            ),
            shape = CircleShape
        )
        .padding(horizontal = 14.dp)
) {
    // With a display name the avatar shows its first character, for example "Jane Doe" gives "J";
    // otherwise it shows the generic person drawable.
    if (model.display.orEmpty().isNotEmpty()) {
        Text(
            text = model.display.orEmpty().first().toString(),
            style = MaterialTheme.typography.h1.copy(
                fontWeight = FontWeight.Medium
            ),
            color = Talk360SpaceBlue70,
        )
    } else {
        Image(
            painter = painterResource(id = R.drawable.ic_person_medium),
            contentDescription = null,
        )
    }
}

/**
 * The preview number is a fresh Random.nextLong() on each composition, possibly negative, so the
 * avatar gradient input differs between renders, while the title still shows "Jane Doe".
 */
@Preview(showBackground = true, backgroundColor = 0xFFFFFFFF)
@Composable
private fun CallHistoryItemPreview() {
    Talk360Theme {
        CallHistoryItem(
            call = HistoryModel(
                rate = 0.5.toString(),
                costFormatted = 0.08f.toString(),
                display = "Jane Doe",
                number = Random.nextLong().toString(),
                isLastCall = false,
                callId = null,
                dateTime = Date(),
                duration = 65,
                rateFormatted = null,
                cost = null,
                error = null
            ),
            onItemSelected = {},
            onInfoClicked = {}
        )
    }
}
