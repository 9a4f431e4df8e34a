/*
 * Renders a modal bottom sheet of call details: a close button pinned top-end, a duration card
 * built from a HistoryModel, then content supplied by the caller. Dismissal reaches the caller
 * through dismissBottomSheet, either from the close button or from the sheet state's value-change
 * check when the sheet moves to Hidden. DurationCard stacks DurationCardRow label/value pairs and
 * adds a cost row only when the call has a formatted cost. CallBasicDetailRow lays out a flag
 * image, an optional number type, a calendar icon and the date and time in one centred row.
 */
package com.norvoza.ui.compose.common

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.IconButton
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Text
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import coil.compose.SubcomposeAsyncImage
import com.norvoza.R
import com.norvoza.core.extensions.talk360Gradient
import com.norvoza.core.utils.CallPriceUtils
import com.norvoza.domain.features.callhistory.model.HistoryModel
import com.norvoza.ui.compose.components.Talk360BottomSheet
import com.norvoza.ui.compose.theme.Talk360Theme
import com.norvoza.ui.compose.theme.GreyBorder
import com.norvoza.ui.compose.theme.SpaceBlue50
import com.norvoza.ui.compose.theme.Talk360SpaceBlue70
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun CallDetailsBottomSheet(
    historyModel: HistoryModel,
    expanded: Boolean,
    content: @Composable (ColumnScope.() -> Unit),
    dismissBottomSheet: () -> Unit
) {
    // expanded only picks the initial value; the remembered state keeps its own value across
    // recompositions, so a later change to expanded does not move the sheet by itself.
    val bottomSheetState = rememberModalBottomSheetState(
        initialValue = if (expanded) ModalBottomSheetValue.Expanded else ModalBottomSheetValue.Hidden,
        confirmValueChange = {
            if (it == ModalBottomSheetValue.Hidden) {
                dismissBottomSheet()
            }
            true
        }
    )
    Talk360BottomSheet(
        showBottomSheet = bottomSheetState,
        modalContent = {
            ConstraintLayout(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
            ) {
                // The reference ties the close button to the parent's top and end edges, so it
                // sits in the top-right corner whatever the sheet's width.
                val close = createRef()
                IconButton(
                    onClick = dismissBottomSheet,
                    modifier = Modifier.constrainAs(close) {
                        top.linkTo(parent.top)
                        end.linkTo(parent.end)
                    },
                    content = ComposableSingletonsCallDetailBottomSheetKt.closeIcon
                )
            }
            Column(
                modifier = Modifier.wrapContentHeight(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The duration card always comes first, so caller content is appended below it
                // rather than replacing it.
                DurationCard(call = historyModel)
                content()
            }
        },
        content = {}
    )

}

@Composable
private fun PhoneNumberFlag(phoneNumber: String?) {
    // A null or empty number draws nothing, so the row then starts with the number type or the
    // calendar icon.
    if (!phoneNumber.isNullOrEmpty()) {
        // The string is passed as the image model, and a spinner fills the 12 dp box until loading
        // finishes.
        SubcomposeAsyncImage(
            modifier = Modifier.size(12.dp),
            model = phoneNumber,
            contentDescription = null,
            loading = { CircularProgressIndicator() }
        )
    }
}

@Composable
fun CallBasicDetailRow(
    phoneNumber: String?,
    numberType: String,
    formattedDateForDetails: String,
    formattedTimeForDetails: String,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        PhoneNumberFlag(phoneNumber)

        // The number type and its bullet separator are shown or dropped together, so an empty type
        // leaves no stray bullet before the date.
        if (numberType.isNotEmpty()) {
            Text(
                modifier = Modifier.padding(start = 4.dp, end = 4.dp),
                text = numberType,
                style = MaterialTheme.typography.body2.copy(color = Talk360SpaceBlue70)
            )

            Text(
                text = "•",
                style = MaterialTheme.typography.h2.copy(color = Talk360SpaceBlue70)
            )
        }

        Icon(
            modifier = Modifier.padding(start = 4.dp),
            painter = painterResource(id = R.drawable.ic_calendar),
            contentDescription = null
        )

        // The date fills the first placeholder slot and the time the second.
        Text(
            modifier = Modifier.padding(start = 4.dp),
            text = stringResource(
                id = R.string.call_history_details_date_placeholder,
                formattedDateForDetails,
                formattedTimeForDetails
            ),
            style = MaterialTheme.typography.body2.copy(color = Talk360SpaceBlue70)
        )
    }
}

@Composable
fun DurationCardRow(leftColumnText: String, rightColumnText: String) {
    // SpaceBetween pushes the label to the left edge and the value to the right.
    Row(
        modifier = Modifier
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top
    ) {
        Text(
            text = leftColumnText,
            style = MaterialTheme.typography.body1.copy(
                color = SpaceBlue50,
                fontWeight = FontWeight.Bold
            )
        )
        Text(
            text = rightColumnText,
            style = MaterialTheme.typography.body1.copy(
                color = SpaceBlue50,
                fontWeight = FontWeight.Bold
            )
        )
    }
}

@Composable
fun DurationCard(modifier: Modifier = Modifier, call: HistoryModel) {
    val formattedDuration = call.formattedDuration

    val costFormatted = call.costFormatted
    // Computed on every composition, even when no cost row is shown.
    val roundedMinutes = CallPriceUtils.getRoundedMinutes(call.duration)

    // clip comes before border and gradient so the gradient stays inside the 8 dp rounded corners;
    // padding comes last so it only insets the rows.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .clip(RoundedCornerShape(8.dp))
            .border(0.5.dp, GreyBorder, RoundedCornerShape(8.dp))
            .talk360Gradient()
            .padding(16.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally

    ) {
        DurationCardRow(
            stringResource(id = R.string.call_history_duration_title),
            formattedDuration
        )

        // With a null cost the spacer and cost row are skipped, and the card shows only the
        // duration row.
        if (costFormatted != null) {
            Spacer(modifier = Modifier.height(10.dp))

            // A null rate becomes an empty string, so the cost placeholder still formats with the
            // rounded minutes alone.
            val formattedRateForDetails = call.formattedRateForDetails
            DurationCardRow(
                stringResource(
                    id = R.string.call_history_details_cost_placeholder,
                    roundedMinutes,
                    formattedRateForDetails ?: ""
                ),
                costFormatted
            )
        }
    }
}


@Preview
@Composable
private fun CallDetailBottomSheetPreview() {
    // Sample data lets the preview draw the duration and cost rows without a real call record.
    val history = HistoryModel.preview(sequence = 1)

    Talk360Theme {
        CallDetailsBottomSheet(
            historyModel = history,
            expanded = true,
            content = {
            },
            dismissBottomSheet = {}
        )
    }
}
