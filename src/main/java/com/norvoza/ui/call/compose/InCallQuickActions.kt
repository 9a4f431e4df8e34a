/*
 * Draws a fixed-height, rounded banner of credit-related shortcuts and forwards each tap to a
 * callback from the caller. InCallQuickActions builds an ordered list of actions, with the mobile
 * top-up entry only when requested, and lays them out as equal-width cells over a stretched
 * background image. Thin vertical dividers sit between the cells. QuickActionItem draws each cell,
 * and the preview shows the three-item case in the app theme.
 */
package com.norvoza.ui.call.compose

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.norvoza.R
import com.norvoza.core.extensions.rippleClickable
import com.norvoza.ui.compose.theme.Talk360Theme
import com.norvoza.ui.compose.theme.GreyBorder
import com.norvoza.ui.compose.theme.White
@Composable
fun InCallQuickActions(
    modifier: Modifier = Modifier,
    showMobileTopUp: Boolean,
    onAddCreditsClick: () -> Unit,
    onShareCreditClick: () -> Unit,
    onMobileTopUpClick: () -> Unit
) {
    // Holds one cell's data. Icon sizes differ per action: the share-credit icon is drawn at 35dp
    // and the others at 28dp.
    data class QA(
        @DrawableRes val icon: Int,
        @StringRes val title: Int,
        val onClick: () -> Unit,
        val iconSize: Dp
    )

    val shape = RoundedCornerShape(7.dp)
    // The shared border grey at 30% opacity, so the dividers stay faint against the background
    // image.
    val dividerColor = GreyBorder.copy(alpha = 0.3f)

    // Order here is display order, left to right. The list is rebuilt on every recomposition, so
    // toggling showMobileTopUp adds or removes the third cell and its divider.
    val actions = buildList {
        add(
            QA(
                icon = R.drawable.ic_wallet,
                title = R.string.in_call_add_credits,
                onClick = onAddCreditsClick,
                iconSize = 28.dp
            )
        )

        add(
            QA(
                icon = R.drawable.ic_share_credit,
                title = R.string.in_call_share_credit,
                onClick = onShareCreditClick,
                iconSize = 35.dp
            )
        )
        if (showMobileTopUp) {
            add(
                QA(
                    icon = R.drawable.ic_gift,
                    title = R.string.in_call_mobile_top_up,
                    onClick = onMobileTopUpClick,
                    iconSize = 28.dp
                )
            )
        }
    }

    // Clipping comes first so the background image and any press ripple inside are cut to the 7dp
    // corners. The height is fixed at 107dp whatever the content.
    Box(
        modifier = modifier
            .clip(shape)
            .height(107.dp)
            .fillMaxWidth(),
        contentAlignment = Alignment.TopStart
    ) {
        // Decorative, so it has no content description. FillBounds stretches the image to the box
        // without keeping its aspect ratio.
        Image(
            painter = painterResource(R.drawable.bg_in_call_quick_actions),
            contentDescription = null,
            modifier = Modifier.matchParentSize(),
            contentScale = ContentScale.FillBounds
        )

        Row(
            modifier = Modifier.fillMaxSize(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Each cell gets weight 1, so the cells split the width left after the 1dp dividers.
            // For example, three cells in a 302dp row leave 300dp, giving 100dp each.
            actions.forEachIndexed { index, action ->
                QuickActionItem(
                    icon = action.icon,
                    title = action.title,
                    modifier = Modifier.weight(1f),
                    horizontalPadding = 16.dp,
                    itemHeight = 40.dp,
                    iconSize = action.iconSize,
                    onClick = action.onClick
                )

                // Dividers only between items, not after the last one
                if (index < actions.lastIndex) {
                    DividerTall(color = dividerColor)
                }
            }
        }
    }
}

/**
 * A 1dp line that spans the full row height, because the parent Row fills the banner.
 */
@Composable
private fun DividerTall(color: Color) {
    Box(
        modifier = Modifier
            .fillMaxHeight()
            .width(1.dp)
            .background(color)
    )
}

/**
 * The icon sits in a fixed-height box, so titles line up across cells even when icon sizes differ.
 */
@Composable
private fun QuickActionItem(
    @DrawableRes icon: Int,
    @StringRes title: Int,
    modifier: Modifier,
    horizontalPadding: Dp,
    itemHeight: Dp,
    iconSize: Dp,
    onClick: () -> Unit
) {
    // The click modifier comes before the padding, so the padded area is part of the tappable
    // cell.
    Column(
        modifier = modifier
            .rippleClickable(onClick, true)
            .fillMaxHeight()
            .padding(horizontal = horizontalPadding),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Box(
            modifier = Modifier
                .height(itemHeight)
                .fillMaxWidth(),
            contentAlignment = Alignment.Center
        ) {
            // The title string doubles as the accessibility label. The white tint overrides the
            // drawable's own colours.
            Image(
                painter = painterResource(icon),
                contentDescription = stringResource(title),
                modifier = Modifier.size(iconSize),
                colorFilter = ColorFilter.tint(White)
            )
        }

        Spacer(Modifier.height(8.dp))

        // Two lines at most, with an ellipsis, so long translated titles stay inside the fixed
        // banner height.
        Text(
            modifier = Modifier.fillMaxWidth(),
            text = stringResource(title),
            style = MaterialTheme.typography.body2.copy(
                color = White
            ),
            textAlign = TextAlign.Center,
            maxLines = 2,
            overflow = TextOverflow.Ellipsis
        )
    }
}

/**
 * Top-up is enabled here so the preview shows all three cells and both dividers.
 */
@Preview
@Composable
private fun PreviewInCallQuickActions() {
    Talk360Theme {
        InCallQuickActions(
            showMobileTopUp = true,
            onAddCreditsClick = {},
            onShareCreditClick = {},
            onMobileTopUpClick = {}
        )
    }
}
