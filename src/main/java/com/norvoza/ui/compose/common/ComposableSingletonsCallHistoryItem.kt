/*
 * Keeps two shared composable lambdas: a faint 12 dp gray circle used as a loading placeholder,
 * and a preview that renders CallHistoryItem with HistoryModel.preview() data and callbacks that
 * do nothing.
 */
package com.norvoza.ui.compose.common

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
import com.norvoza.domain.features.callhistory.model.HistoryModel

public object ComposableSingletonsCallHistoryItemKt {
  // Gray circle shown while the image is loading
  internal val imageLoadingPlaceholder: @Composable SubcomposeAsyncImageScope.(AsyncImagePainter.State.Loading) -> Unit = {
    Box(Modifier.background(Color.Gray.copy(alpha = 0.2f), shape = CircleShape).size(12.dp))
  }

  internal val preview: @Composable () -> Unit = {
    CallHistoryItem(call = HistoryModel.preview(), onItemSelected = { }, onInfoClicked = { })
  }
}
