/*
 * Draws a tappable promotional card with an icon on the left and a title above a message on the
 * right. The public composable adds the click handling, minimum height and rounded grey outline,
 * then hands both strings to a private layout composable. The two strings are shown exactly as
 * passed and are never stored. A preview renders the card in light and dark modes.
 */
package com.norvoza.ui.home.compose

import android.content.res.Configuration
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.norvoza.R
import com.norvoza.ui.compose.components.Talk360Surface
import com.norvoza.ui.compose.theme.Talk360Theme
import com.norvoza.ui.compose.theme.GreyButtonColor
import com.norvoza.ui.compose.theme.Talk360SpaceBlue50
import com.norvoza.ui.compose.theme.Talk360SpaceBlue80
/**
 * Any caller modifier is applied before the card's own minimum height, clip and border, so the
 * caller's constraints act on the outer box and can add to these defaults but not remove them.
 */
@Composable
fun BringAFriendCard(
    inviteRewardTitle: String,
    inviteRewardMessage: String,
    modifier: Modifier = Modifier,
    onBringAFriendClicked: () -> Unit
) {
    Talk360Surface(
        onClick = onBringAFriendClicked,
        modifier = modifier
            .defaultMinSize(minHeight = 157.dp)
            .clip(RoundedCornerShape(8.dp))
            .border(
                1.dp, GreyButtonColor,
                RoundedCornerShape(8.dp)
            ),
        color = GreyButtonColor,
        showRipple = true
    ) {
        BringAFriendCardContent(inviteRewardTitle, inviteRewardMessage)
    }

}

@Composable
private fun BringAFriendCardContent(
    inviteRewardTitle: String,
    inviteRewardMessage: String
) {
    // Only end padding is applied, so the icon sits flush against the card's start edge while the
    // text keeps a 16dp gap from the end.
    ConstraintLayout(modifier = Modifier
        .fillMaxWidth()
        .padding(end = 16.dp)
    ) {
        val (icon, text) = createRefs()
        Image(painter = painterResource(id = R.drawable.ic_home_bringafriend),
            contentDescription = null, modifier = Modifier
                .constrainAs(icon) {
                    top.linkTo(parent.top)
                    // Linking both top and bottom to the parent centres the icon vertically when
                    // the card is taller than the image.
                    bottom.linkTo(parent.bottom)
                    start.linkTo(parent.start)
                })
        Column(modifier = Modifier.constrainAs(text) {
            top.linkTo(parent.top)
            bottom.linkTo(parent.bottom)
            start.linkTo(icon.end)
            end.linkTo(parent.end)
            // fillToConstraints sizes the column to the space between the icon's end and the
            // parent's end, so long strings wrap there instead of overflowing the card.
            width = Dimension.fillToConstraints
        }, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            Text(
                text = inviteRewardTitle,
                modifier = Modifier.wrapContentHeight(),
                style = MaterialTheme.typography.h1.copy(color = Talk360SpaceBlue80, fontWeight = FontWeight.SemiBold)
            )
            Spacer(modifier = Modifier.height(8.dp))
            Text(
                text = inviteRewardMessage,
                modifier = Modifier.wrapContentHeight(),
                style = MaterialTheme.typography.body1.copy(color = Talk360SpaceBlue50, fontWeight = FontWeight.Medium)
            )

        }
    }
}


/**
 * Each preview annotation produces a separate render, and night mode checks the dark colours; the
 * click lambda is empty.
 */
@Composable
@Preview("DefaultMode")
@Preview("DarkMode", uiMode = Configuration.UI_MODE_NIGHT_YES)
private fun BringAFriendCardPreview() {
    Talk360Theme {
        BringAFriendCard(
            inviteRewardTitle = "Invite Friends",
            inviteRewardMessage = "Invite friends and win \$10",
        ) {}
    }
}
