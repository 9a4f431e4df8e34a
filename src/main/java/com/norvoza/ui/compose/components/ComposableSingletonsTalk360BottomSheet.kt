package com.norvoza.ui.compose.components

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

// Bottom sheet slot that renders nothing
internal val emptyBottomSheetContent: @Composable ColumnScope.() -> Unit = {
}

// Bottom sheet slot that renders nothing
internal val emptyBottomSheetBody: @Composable ColumnScope.() -> Unit = {
}
