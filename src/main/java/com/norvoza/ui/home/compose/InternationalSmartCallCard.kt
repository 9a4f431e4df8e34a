/*
 * Draws a clickable promo card for international smart calls. InternationalSmartCallCard passes
 * the click callback to a surface and gives it a 157 dp minimum height, 8 dp rounded clipping, a
 * thin white border and a ripple. Inside, InternationalSmartCallContent uses ConstraintLayout over
 * a two-colour gradient to place a title and body column on the left and a discount image on the
 * right. A preview shows the card inside the theme with an empty click handler.
 */
package com.norvoza.ui.home.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import com.norvoza.R
import com.norvoza.core.extensions.talk360Gradient
import com.norvoza.ui.compose.components.Talk360Surface
import com.norvoza.ui.compose.theme.Talk360Theme
import com.norvoza.ui.compose.theme.Sapphire
import com.norvoza.ui.compose.theme.Talk360Blue50
import com.norvoza.ui.compose.theme.White
@Composable
fun InternationalSmartCallCard(
    modifier: Modifier = Modifier,
    onInternationalSmartCallCardClicked: () -> Unit,
) {
    Talk360Surface(
        onClick = onInternationalSmartCallCardClicked,
        modifier = modifier
            .defaultMinSize(minHeight = 157.dp)
            .clip(RoundedCornerShape(8.dp))
            .border(
                width = 0.5.dp,
                color = White,
                shape = RoundedCornerShape(8.dp),
            ),
        showRipple = true,
    ) {
        InternationalSmartCallContent()
    }
}

@Composable
internal fun InternationalSmartCallContent() {
    // Clipping comes before the gradient so the background corners are rounded, and padding comes
    // last so it insets the children but not the gradient or border.
    ConstraintLayout(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(8.dp))
            .border(
                width = 0.5.dp,
                color = White,
                shape = RoundedCornerShape(8.dp),
            )
            .talk360Gradient(
                listOf(
                    Talk360Blue50,
                    Sapphire,
                ),
            )
            .padding(horizontal = 12.dp, vertical = 16.dp),
    ) {
        val (internationalSmartCallText, discountImage) = createRefs()
        Column(
            modifier = Modifier.constrainAs(internationalSmartCallText) {
                // Linking both top and bottom to the parent centres the column vertically in the
                // card, since the default bias is 0.5.
                top.linkTo(parent.top)
                start.linkTo(parent.start)
                bottom.linkTo(parent.bottom)
            },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The title has a fixed 160 dp width and at most two lines, so longer translations are
            // cut after the second line.
            Text(
                text = stringResource(id = R.string.home_international_smart_call_large_title),
                modifier = Modifier
                    .width(160.dp)
                    .padding(start = 4.dp),
                maxLines = 2,
                style = MaterialTheme.typography.h1.copy(
                    color = Color.White,
                    fontWeight = FontWeight.SemiBold,
                ),
            )
            Spacer(modifier = Modifier.height(12.dp))
            Text(
                text = stringResource(id = R.string.home_international_smart_call_large_body),
                modifier = Modifier
                    .width(200.dp)
                    .padding(start = 4.dp),
                style = MaterialTheme.typography.body1.copy(
                    color = Color.White,
                    fontWeight = FontWeight.Medium,
                ),
            )
        }
        // The image is not linked to the text column, so on narrow widths the two can overlap.
        Image(
            painter = painterResource(id = R.drawable.ic_discount_blue),
            modifier = Modifier
                .constrainAs(discountImage) {
                    top.linkTo(parent.top)
                    end.linkTo(parent.end)
                    bottom.linkTo(parent.bottom)
                }
                .padding(top = 2.dp),
            contentDescription = null,
        )
    }
}

@Composable
@TalkPreview
private fun InternationalSmartCallCardPreview() {
    Talk360Theme {
        InternationalSmartCallCard(onInternationalSmartCallCardClicked = {})
    }
}
