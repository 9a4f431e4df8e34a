/*
 * Holds composable lambdas for the change-language screen as single shared instances, so the same
 * lambda object is reused on every recomposition instead of being built again. The screen uses
 * them as its top bar title, as items of its lazy list, as the loading placeholder for images
 * loaded by Coil's subcompose image, and as a preview with sample state.
 */
package com.norvoza.ui.menu.language.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImagePainter
import coil.compose.SubcomposeAsyncImageScope
import com.norvoza.R
import com.norvoza.ui.compose.components.Talk360TopBarTitle
import com.norvoza.ui.compose.theme.Talk360SpaceBlue70
import com.norvoza.ui.menu.language.ChangeLanguageUiState

internal object ComposableSingletonsChangeLanguageScreen {
    /**
     * Shows the "back" string resource as the top bar title text.
     */
    val topBarTitle: @Composable () -> Unit = {
        Talk360TopBarTitle(title = stringResource(R.string.back))
    }
    /**
     * A list header that shows the selector title, centred, with 12dp above it and a 16dp spacer
     * below it.
     */
    val headerItem: @Composable LazyItemScope.() -> Unit = {
        Text(
            text = stringResource(R.string.language_selector_title),
            modifier =
            Modifier
                .padding(top = 12.dp)
                .wrapContentHeight(),
            style =
            MaterialTheme.typography.h1.copy(
                color = Talk360SpaceBlue70,
                textAlign = TextAlign.Center,
            )
        )
        Spacer(Modifier.height(16.dp))
    }
    /**
     * A fixed 24dp vertical gap, used as a lazy list item.
     */
    val spacerItem: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.height(24.dp))
    }
    /**
     * While an image is still loading, this fills a 24dp circle with grey at 20% alpha in place of
     * the image.
     */
    val imageLoadingPlaceholder: @Composable SubcomposeAsyncImageScope.(AsyncImagePainter.State.Loading) -> Unit = {
        Box(
            modifier =
            Modifier
                .background(
                    Color.Gray.copy(alpha = 0.2f),
                    CircleShape
                )
                .size(24.dp)
        )
    }

    // Screen preview with sample state and no-op callbacks
    val screenPreview: @Composable () -> Unit = {
        val state = ChangeLanguageUiState.preview()
        ChangeLanguageScreen(state = state, onBackPressed = {}, onChangeLanguageClicked = {})
    }
}
