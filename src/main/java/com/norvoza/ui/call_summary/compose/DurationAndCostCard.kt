/*
 * Renders a bordered, rounded card with two label/value rows, call duration first and cost below,
 * separated by a 10 dp gap. Duration text comes from the CallSummaryModel; the total cost string
 * comes already formatted from the caller.
 */
package com.norvoza.ui.call_summary.compose

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.norvoza.R
import com.norvoza.core.extensions.talk360Gradient
import com.norvoza.domain.features.call.model.CallSummaryModel
import com.norvoza.ui.compose.common.DurationCardRow
import com.norvoza.ui.compose.theme.GreyBorder
@Composable
fun DurationAndCostCard(
    modifier: Modifier = Modifier,
    callSummaryModel: CallSummaryModel,
    totalCostFormatted: String,
) {
    // The caller's modifier is applied first, then this chain. Clipping before the border and
    // gradient keeps both inside the 8 dp rounded corners. Padding comes last, so the rows sit 16
    // dp inside the painted background rather than outside it.
    Column(
        modifier = modifier
            .then(
                Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .clip(shape = RoundedCornerShape(8.dp))
                    .border(
                        width = 0.5.dp,
                        color = GreyBorder,
                        shape = RoundedCornerShape(8.dp)
                    )
                    .talk360Gradient()
                    .padding(16.dp)
            ),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        val durationFormatted = callSummaryModel.minutesFormatted
        val roundedMinutes = callSummaryModel.roundedMinutes

        DurationCardRow(
            leftColumnText = stringResource(R.string.call_history_duration_title),
            rightColumnText = durationFormatted
        )
        Spacer(modifier = Modifier.height(10.dp))
        // The label is a format string filled with roundedMinutes and then rate, so its
        // placeholders must expect that order. The value side shows totalCostFormatted unchanged.
        DurationCardRow(
            leftColumnText = stringResource(
                R.string.call_history_details_cost_placeholder,
                roundedMinutes,
                callSummaryModel.rate
            ),
            rightColumnText = totalCostFormatted
        )
    }
}
