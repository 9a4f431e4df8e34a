/*
 * Keeps three composable lambdas as object fields, so each is built once and then shared. They are
 * a 28 dp close icon drawn from a drawable, a faint gray circular loading placeholder for a
 * subcompose async image, and an empty column body.
 */
package com.norvoza.ui.compose.common

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImagePainter
import coil.compose.SubcomposeAsyncImageScope
import com.norvoza.R

public object ComposableSingletonsCallDetailBottomSheetKt {
  /**
   * contentDescription is null, so accessibility services get no label for this icon.
   */
  internal val closeIcon: @Composable () -> Unit = {
    Image(painterResource(R.drawable.ic_close_new),
        contentDescription = null, modifier = Modifier.size(28.dp))
  }

  // Gray circle shown while the image is loading
  internal val imageLoadingPlaceholder: @Composable SubcomposeAsyncImageScope.(AsyncImagePainter.State.Loading) -> Unit = {
    Box(Modifier.background(Color.Gray.copy(alpha = 0.2f), shape = CircleShape).size(12.dp))
  }

  /**
   * Emits nothing. The ColumnScope receiver lets it fill a slot that expects column content.
   */
  internal val emptyPreviewContent: @Composable ColumnScope.() -> Unit = {
  }
}
