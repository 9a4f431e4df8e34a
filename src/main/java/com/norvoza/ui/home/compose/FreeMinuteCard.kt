/*
 * Draws a tappable home-screen promotion card. FreeMinuteCard passes the caller's callback to a
 * Talk360Surface as its onClick and asks for at least 165dp of height, while the preview renders
 * only the inner content inside Talk360Theme. The content is a ConstraintLayout with two parts
 * over a horizontal yellow gradient with a rounded white border: a column holding a title and a
 * body string, pinned to the start edge, and an image pinned to the end edge.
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
import androidx.constraintlayout.compose.ConstraintLayout
import com.norvoza.R
import com.norvoza.core.extensions.GradientDirection
import com.norvoza.core.extensions.talk360Gradient
import com.norvoza.ui.compose.components.Talk360AutoSizeText
import com.norvoza.ui.compose.components.Talk360Surface
import com.norvoza.ui.compose.theme.Talk360SpaceBlue80
import com.norvoza.ui.compose.theme.Talk360Theme
import com.norvoza.ui.compose.theme.White
import com.norvoza.ui.compose.theme.Yellow10
import com.norvoza.ui.compose.theme.Yellow30

@Composable
fun FreeMinuteCard(
    modifier: Modifier = Modifier,
    onFreeMinuteCardClicked: () -> Unit
) {
    Talk360Surface(
        onClick = onFreeMinuteCardClicked,
        modifier = modifier
            .defaultMinSize(minHeight = 165.dp)
    ) {
        FreeMinuteCardContent()
    }
}

@Preview
@Composable
private fun FreeMinuteCardPreview() {
    // The preview uses the content without the surface, so it needs no click callback and shows no
    // minimum height.
    Talk360Theme {
        FreeMinuteCardContent()
    }
}

@Composable
internal fun FreeMinuteCardContent(
    modifier: Modifier = Modifier
) {
    // Clip comes first so the border and the talk360Gradient drawing that follow stay within the
    // same 8dp rounded shape. Padding comes last so it only insets the children, while the
    // decoration still spans the full width.
    ConstraintLayout(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(8.dp))
            .border(
                width = 0.5.dp,
                color = White,
                shape = RoundedCornerShape(8.dp)
            )
            .talk360Gradient(
                colors = listOf(Yellow30, Yellow10),
                gradientDirection = GradientDirection.HORIZONTAL
            )
            .padding(horizontal = 12.dp)
    ) {
        // These two references are what the constrainAs blocks below attach to; each child is tied
        // to the parent, not to the other child.
        val (column, image) = createRefs()

        Column(
            modifier = Modifier
                .constrainAs(column) {
                    // Linking both top and bottom to the parent centres the column vertically
                    // within the card.
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                    start.linkTo(parent.start)
                },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Width is fixed at 160dp and the 4dp start padding sits inside that width, so the
            // text gets 156dp and at most two lines.
            Talk360AutoSizeText(
                text = AnnotatedString(stringResource(id = R.string.home_free_call_title)),
                maxLines = 2,
                style = MaterialTheme.typography.h1
                    .copy(
                        color = Talk360SpaceBlue80,
                        fontWeight = FontWeight.SemiBold
                    ),
                fontSize = 20.sp,
                modifier = Modifier
                    .width(160.dp)
                    .padding(start = 4.dp)
            )
            // The fixed 12dp gap separates the title from the body.
            Spacer(Modifier.height(12.dp))
            Talk360AutoSizeText(
                text = AnnotatedString(stringResource(id = R.string.home_free_call_body)),
                maxLines = 2,
                style = MaterialTheme.typography.body1
                    .copy(
                        color = Talk360SpaceBlue80,
                        fontWeight = FontWeight.Medium
                    ),
                fontSize = 14.sp,
                modifier = Modifier
                    .width(160.dp)
                    .padding(start = 4.dp)
            )
        }

        // A null contentDescription marks the image as decorative to accessibility services.
        Image(
            painter = painterResource(id = R.drawable.ic_home_firstcall),
            contentDescription = null,
            modifier = Modifier
                .constrainAs(image) {
                    // The 2dp top padding is added inside the centred box, so a 100dp image gets a
                    // 102dp box and is drawn about 1dp below true centre.
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                    end.linkTo(parent.end)
                }
                .padding(top = 2.dp)
        )
    }
}
