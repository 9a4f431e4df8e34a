package com.norvoza.ui.home.compose

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

public object ComposableSingletonsSmartCallPromotionCardKt {
  internal val lambda1: @Composable () -> Unit = {
    SmartCallPromotionCardContent()
  }
  /**
   * Card padded 16 dp on every side with a no-op onClick; lambda1 shows bare content.
   */
  internal val lambda2: @Composable () -> Unit = {
    SmartCallPromotionCard(modifier = Modifier.padding(all = 16.dp), onSmartCallPromotionCardClicked = {})
  }
}
