/*
 * Draws the placeholder for an image that Coil is still loading. It is an extension on the
 * subcompose image scope so it can sit inside that image's loading slot.
 */
package com.norvoza.ui.contact_list.compose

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

@Composable
fun SubcomposeAsyncImageScope.ContactItemViewLoading(
    state: AsyncImagePainter.State.Loading,
) {
    // The background comes before size, so the faint gray circle fills the whole 12 dp box.
    Box(
        modifier = Modifier
            .background(Color.Gray.copy(alpha = 0.2f), shape = CircleShape)
            .size(12.dp)
    )
}
