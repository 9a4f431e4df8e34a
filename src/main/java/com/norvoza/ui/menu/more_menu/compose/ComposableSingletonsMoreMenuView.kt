/*
 * Holds reusable composable lambdas for the more-menu view: a placeholder shown while remote
 * images load, and two previews. Each is a single shared value rather than a new lambda per use.
 */
package com.norvoza.ui.menu.more_menu.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImagePainter
import coil.compose.SubcomposeAsyncImageScope
import com.norvoza.R
import com.norvoza.ui.menu.more_menu.MoreMenuUiState

/**
 * 🧠 Extracted composable lambdas for MoreMenuView.
 */
internal object ComposableSingletonsMoreMenuView {

    /**
     * While the image is loading, this fills its spot with a faint gray circle 20 dp wide, at 20%
     * opacity.
     */
    val imageLoadingPlaceholder: @Composable SubcomposeAsyncImageScope.(AsyncImagePainter.State.Loading) -> Unit = {
        Box(
            modifier = Modifier
                .background(Color.Gray.copy(alpha = 0.2f), CircleShape)
                .size(20.dp)
        )
    }

    /**
     * Renders one item using the balance icon and the recharge title, with an empty trailing
     * lambda.
     */
    val menuItemPreview: @Composable () -> Unit = {
        MoreMenuItem(
            iconResId = R.drawable.ic_menu_balance,
            titleResId = R.string.call_recharge
        ) {}
    }

    /**
     * Uses the same preview state as the screen preview, with an empty trailing lambda.
     */
    val menuPreview: @Composable () -> Unit = {
        MoreMenu(
            state = MoreMenuUiState.preview()
        ) {}
    }
}
