/*
 * Shared constants for text line height, in sp, and icon size, in dp.
 */
package com.norvoza.ui.compose.theme

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

val Talk360LineHeightNormal: TextUnit = 26.sp

val Talk360IconSizeNormal: Dp = 24.dp
