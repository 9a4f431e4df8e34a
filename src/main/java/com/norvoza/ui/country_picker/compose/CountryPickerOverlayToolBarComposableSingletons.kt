/*
 * Holds two stored composable lambdas that each draw a 28 dp toolbar icon from a drawable
 * resource, one back and one close.
 */
package com.norvoza.ui.country_picker.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.norvoza.R

internal val backIcon: @Composable () -> Unit = {
    Image(
        painterResource(R.drawable.ic_back),
        null,
        modifier = Modifier.size(28.dp),
    )
}

/**
 * Like backIcon, this passes null as the content description, so the image carries no
 * accessibility label of its own.
 */
internal val closeIcon: @Composable () -> Unit = {
    Image(
            painterResource(R.drawable.ic_close_new),
        null,
        modifier = Modifier.size(28.dp)
    )
}
