package com.norvoza.ui.home.compose

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

public object ComposableSingletonsSmartCallPromotionCardKt {
  internal val contentPreview: @Composable () -> Unit = {
    SmartCallPromotionCardContent()
  }
  /**
   * Card padded 16 dp on every side with a no-op onClick; contentPreview shows bare content.
   */
  internal val cardPreview: @Composable () -> Unit = {
    SmartCallPromotionCard(modifier = Modifier.padding(all = 16.dp), onSmartCallPromotionCardClicked = {})
  }
}
