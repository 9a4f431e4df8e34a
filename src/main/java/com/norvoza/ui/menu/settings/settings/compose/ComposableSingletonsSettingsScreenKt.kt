/*
 * Keeps three composable lambdas as object properties, so each is created once and then reused:
 * the settings top-bar title, a loading placeholder for asynchronously loaded images, and a
 * preview of SettingsScreen built from SettingsUiState.preview().
 */
package com.norvoza.ui.menu.settings.settings.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImagePainter
import coil.compose.SubcomposeAsyncImageScope
import com.norvoza.R
import com.norvoza.ui.compose.components.Talk360TopBarTitle
import com.norvoza.ui.menu.settings.settings.SettingsUiState

object ComposableSingletonsSettingsScreenKt {

    /**
     * The title text comes from the settings_title string resource, so it follows the app's
     * resource configuration.
     */
    internal val topBarTitle: @Composable () -> Unit = {
        Talk360TopBarTitle(stringResource(R.string.settings_title))
    }

    // Grey circle shown while the image is loading.
    internal val imageLoadingPlaceholder: @Composable SubcomposeAsyncImageScope.(AsyncImagePainter.State.Loading) -> Unit = {
        Box(
            Modifier
                .background(Color.Gray.copy(alpha = 0.2f), CircleShape)
                .size(20.dp)
        )
    }

    /**
     * Both trailing callbacks are no-ops, so interactions in the preview change nothing.
     */
    internal val screenPreview: @Composable () -> Unit = {
        SettingsScreen(
            SettingsUiState.preview(),
            Modifier,
            { },
            { }
        )
    }
}
