/*
 * Renders a clickable home-screen prompt card: a tappable surface at least 165dp tall wrapping a
 * rounded, white-bordered gradient panel. The panel holds a title and an optional message on the
 * left, with an icon pinned to the top-right corner. FrequentsPromptCard passes the click handler
 * to the surface and passes messageResId down through the content to the message composable, which
 * draws nothing when the id is null.
 */
package com.norvoza.ui.home.compose

import androidx.annotation.StringRes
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
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension

import com.norvoza.R
import com.norvoza.core.extensions.GradientDirection
import com.norvoza.core.extensions.talk360Gradient
import com.norvoza.ui.compose.components.Talk360Surface
import com.norvoza.ui.compose.theme.Talk360Theme
import com.norvoza.ui.compose.theme.Talk360Blue20
import com.norvoza.ui.compose.theme.Talk360Blue50
import com.norvoza.ui.compose.theme.Talk360SpaceBlue80
import com.norvoza.ui.compose.theme.White
@Composable
fun FrequentsPromptCard(
    @StringRes messageResId: Int?,
    modifier: Modifier = Modifier,
    onFrequentsPromptCardClicked: () -> Unit,
) {
    // The whole surface is the click target with a ripple, so taps anywhere on the card, including
    // its 8dp top padding, call onFrequentsPromptCardClicked.
    Talk360Surface(
        onClick = onFrequentsPromptCardClicked,
        modifier = modifier
            .defaultMinSize(minHeight = 165.dp),
        showRipple = true
    ) {
        FrequentsPromptCardContent(
            messageResId = messageResId,
            modifier = Modifier.padding(top = 8.dp)
        )
    }
}

@Composable
private fun FrequentsPromptCardContent(
    @StringRes messageResId: Int?,
    modifier: Modifier = Modifier
) {
    // Modifier order matters here: clipping comes before the gradient so the gradient fills only
    // the rounded shape, and padding comes last so it insets the children inside the painted
    // background rather than around it.
    ConstraintLayout(
        modifier = modifier
            .fillMaxWidth()
            .clip(shape = RoundedCornerShape(8.dp))
            .border(0.5.dp, White, RoundedCornerShape(8.dp))
            .talk360Gradient(
                colors = listOf(Talk360Blue50, Talk360Blue20),
                gradientDirection = GradientDirection.HORIZONTAL
            )
            .padding(
                horizontal = 12.dp,
                vertical = 20.dp,
            )
    ) {
        // These two references tie the column and the icon together in the constraint block below.
        val (column, frequentsIcon) = createRefs()

        Column(
            modifier = Modifier
                .constrainAs(column) {
                    start.linkTo(parent.start)
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                    // Ending the column at the icon's start, with fillToConstraints, gives the
                    // column only the width left beside the icon, so it cannot run underneath the
                    // image.
                    end.linkTo(frequentsIcon.start)
                    width = Dimension.fillToConstraints
                }
                .padding(end = 12.dp),
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.Start
        ) {
            // The fixed 200dp width does not follow the column's constrained width, and maxLines
            // caps the title at two lines, cutting off any extra text.
            Text(
                text = stringResource(R.string.home_frequents_card_title_new),
                modifier = Modifier
                    .width(200.dp)
                    .padding(start = 4.dp),
                maxLines = 2,
                style = MaterialTheme.typography.h1.copy(
                    color = Talk360SpaceBlue80,
                    fontWeight = FontWeight.SemiBold
                )
            )
            Spacer(modifier = Modifier.height(12.dp))
            FrequentsPromptCardMessage(messageResId = messageResId)
            // This trailing spacer stays even when the message is absent, so a null messageResId
            // leaves a 24dp gap under the title.
            Spacer(modifier = Modifier.height(12.dp))
        }
        // A null contentDescription marks the icon as decorative, so accessibility services skip
        // it.
        Image(
            painter = painterResource(id = R.drawable.ic_home_frequent),
            contentDescription = null,
            modifier = Modifier
                .constrainAs(frequentsIcon) {
                    // The icon is anchored only to the top and end, so it stays in the top-right
                    // corner whatever the card's height.
                    top.linkTo(parent.top)
                    end.linkTo(parent.end)
                }
                .padding(top = 2.dp)
        )
    }
}

@Composable
private fun FrequentsPromptCardMessage(@StringRes messageResId: Int?) {
    // A null id renders nothing, which keeps stringResource from being called without a valid
    // resource.
    if (messageResId != null) {
        Text(
            text = stringResource(id = messageResId),
            modifier = Modifier
                .width(200.dp)
                .padding(start = 4.dp),
            style = MaterialTheme.typography.body1.copy(
                color = Talk360SpaceBlue80,
                fontWeight = FontWeight.Medium
            )
        )
    }
}

/**
 * The background is given as an ARGB long, fully opaque, so the preview shows the card on a light
 * grey backdrop.
 */
@Preview(showBackground = true, backgroundColor = 0xFFF5F5F5)
@Composable
private fun FrequentsPromptCardPreview() {
    Talk360Theme {
        FrequentsPromptCard(
            messageResId = null,
            onFrequentsPromptCardClicked = {},
            modifier = Modifier.padding(16.dp)
        )
    }
}
