/*
 * Holds stored composable lambdas for the country picker: a loading placeholder for an async image
 * and two previews. Both previews render CountryPickerScreen from CountryPickerUiState.preview()
 * with empty callbacks.
 */
package com.norvoza.ui.country_picker.compose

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
import com.norvoza.ui.country_picker.CountryPickerUiState

/**
 * Ignores its receiver scope and the Loading state. It only draws a 24 dp circle in gray at 20%
 * alpha while the image loads.
 */
internal val imageLoadingPlaceholder: @Composable (SubcomposeAsyncImageScope.(AsyncImagePainter.State.Loading) -> Unit) =
    {
        Box(
            modifier = Modifier
                .background(
                    color = Color.Gray.copy(alpha = 0.2f),
                    shape = CircleShape,
                )
                .size(24.dp)
        )
    }

/**
 * Differs from defaultPreview only in useDefaultTopBar = false. Because all four callbacks are
 * empty, taps and typed queries change nothing.
 */
internal val searchModePreview: @Composable () -> Unit = {
    CountryPickerScreen(
        CountryPickerUiState.preview(),
        useDefaultTopBar = false,
        onBackPressed = {},
        onCountryItemSelected = {},
        onQueryUpdated = {},
        onClosePressed = {},
    )
}

internal val defaultPreview: @Composable () -> Unit = {
    CountryPickerScreen(
        CountryPickerUiState.preview(),
        useDefaultTopBar = true,
        onBackPressed = {},
        onCountryItemSelected = {},
        onQueryUpdated = {},
        onClosePressed = {},
    )
}
