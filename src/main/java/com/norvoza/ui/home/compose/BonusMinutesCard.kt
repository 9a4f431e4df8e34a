/*
 * Draws a tappable card with an icon, a title of up to two lines, a progress bar with a
 * remaining-time label, and a days-left tag that overlaps the card's top edge. The public
 * composable wraps the private content composable in a surface and stacks the tag over it in a
 * Box. All values come in as parameters and the card holds no state of its own. The preview at the
 * end feeds sample values inside the app theme.
 */
package com.norvoza.ui.home.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.norvoza.R
import com.norvoza.ui.compose.components.Talk360AutoSizeText
import com.norvoza.ui.compose.components.Talk360ProgressBar
import com.norvoza.ui.compose.components.Talk360Surface
import com.norvoza.ui.compose.components.Talk360TagView
import com.norvoza.ui.compose.theme.Talk360Theme
import com.norvoza.ui.compose.theme.GreyButtonColor
import com.norvoza.ui.compose.theme.SpaceBlue50
import com.norvoza.ui.compose.theme.Talk360Blue50
import com.norvoza.ui.compose.theme.Talk360SpaceBlue70
import com.norvoza.ui.compose.theme.Talk360SpaceBlue80
import com.norvoza.ui.compose.theme.White
/**
 * The click handler goes to the surface as its onClick. The caller's modifier is extended with
 * full width, an 8dp rounded clip, a 0.5dp white border and a grey background. daysLeft is only
 * formatted into a string resource. progress is passed unchanged to the progress bar, and
 * callDurationLeft is shown as given.
 */
@Composable
fun BonusMinutesCard(
    localizedTitle: String,
    daysLeft: Int,
    callDurationLeft: String,
    progress: Float,
    modifier: Modifier = Modifier,
    onBonusMinutesCardClicked: () -> Unit,
) {
    Talk360Surface(
        onClick = onBonusMinutesCardClicked,
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(8.dp))
            .border(0.5.dp, White, RoundedCornerShape(8.dp))
            .background(GreyButtonColor)
    ) {
        Box(contentAlignment = Alignment.TopStart) {
            // The top padding shifts the content down so the days-left tag, pinned to the top
            // edge, overlaps its border instead of covering the title. The caller's modifier is
            // applied only to the surface.
            BonusMinutesCardContent(
                localizedTitle = localizedTitle,
                callDurationLeft = callDurationLeft,
                progress = progress,
                modifier = Modifier
                    .padding(top = 8.dp)
                    .defaultMinSize(minHeight = 100.dp)
            )
            // The tag is declared after the content, so the Box draws it on top. It sits at the
            // top-start corner, inset 16dp from the start edge. One colour is passed for both
            // gradient ends and the border. For example, daysLeft = 12 is substituted into the
            // days-left string resource.
            Talk360TagView(
                modifier = Modifier
                    .align(Alignment.TopStart)
                    .padding(start = 16.dp),
                text = stringResource(R.string.home_bonus_minutes_days_left, daysLeft),
                gradientStartColor = Talk360SpaceBlue70,
                gradientEndColor = Talk360SpaceBlue70,
                borderColor = Talk360SpaceBlue70,
                padding = PaddingValues(horizontal = 10.dp),
                textStyle = MaterialTheme.typography.body2.copy(
                    color = White,
                    fontWeight = FontWeight.Medium,
                    platformStyle = MaterialTheme.typography.body2.platformStyle
                )
            )
        }
    }
}

@Composable
private fun BonusMinutesCardContent(
    localizedTitle: String,
    callDurationLeft: String,
    progress: Float,
    modifier: Modifier = Modifier
) {
    // This repeats the surface's clip, border and background on the inner row. Because of the
    // caller-side 8dp top padding, the content gets its own rounded white border starting below
    // the tag's top edge.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(8.dp))
            .border(0.5.dp, White, RoundedCornerShape(8.dp))
            .background(GreyButtonColor)
            .padding(horizontal = 12.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            // contentDescription is null, so accessibility services treat the icon as decorative.
            // The 2dp top padding nudges it down relative to the title column.
            Image(
                painter = painterResource(id = R.drawable.ic_bonus_minutes),
                contentDescription = null,
                modifier = Modifier.padding(top = 2.dp),
            )
        }
        // This fixed 14dp gap separates the icon column from the text column.
        Spacer(Modifier.width(14.dp))
        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            // The title box is a fixed 160dp wide and capped at two lines. Text is requested at
            // 20sp, using the h1 style recoloured and set to semi-bold, and aligned to the top
            // start.
            Talk360AutoSizeText(
                text = AnnotatedString(localizedTitle),
                maxLines = 2,
                modifier = Modifier
                    .width(160.dp)
                    .padding(start = 4.dp),
                fontSize = 20.sp,
                style = MaterialTheme.typography.h1.copy(
                    color = Talk360SpaceBlue80,
                    fontWeight = FontWeight.SemiBold
                ),
                alignment = Alignment.TopStart,
            )
            Spacer(Modifier.height(6.dp))
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // weight(1f) gives the bar whatever row width is left after the 5dp spacer and the
                // duration text, so a longer callDurationLeft makes the bar shorter.
                Talk360ProgressBar(
                    modifier = Modifier.weight(1f),
                    progress = progress,
                    backgroundColor = Talk360SpaceBlue70,
                    progressColor = Talk360Blue50,
                    progressHeight = 8,
                    progressCornerRadius = 14,
                )
                Spacer(Modifier.width(5.dp))
                Text(
                    text = callDurationLeft,
                    color = SpaceBlue50
                )
            }
        }
    }
}

/**
 * The sample values are consistent: the title "$3.99 of $5.99" gives 3.99 / 5.99 ≈ 0.666, which
 * matches progress = 0.66f. daysLeft = 12 fills the tag text.
 */
@Preview
@Composable
private fun BonusMinutesCardPreview() {
    Talk360Theme {
        BonusMinutesCard(
            localizedTitle = "$3.99 of $5.99",
            daysLeft = 12,
            callDurationLeft = "250 min left",
            progress = 0.66f,
            onBonusMinutesCardClicked = {}
        )
    }
}
