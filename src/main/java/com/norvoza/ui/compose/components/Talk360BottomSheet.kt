/*
 * Wraps Material's ModalBottomSheetLayout so a screen supplies two column-scoped slots: the page
 * body, stacked from the top-start across the full width, and the sheet body, which ModalContent
 * lays out as a padded, centered white panel. Whether the sheet is shown comes from the caller's
 * ModalBottomSheetState, passed through unchanged.
 */
package com.norvoza.ui.compose.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.norvoza.ui.compose.theme.Talk360Theme
import com.norvoza.ui.compose.theme.Overlay
@Composable
internal fun Talk360BottomSheet(
    modifier: Modifier = Modifier,
    showBottomSheet: ModalBottomSheetState,
    modalContent: @Composable ColumnScope.() -> Unit,
    content: @Composable ColumnScope.() -> Unit
) {
    // Only the top corners are rounded, and ModalContent repeats the same 8.dp radius for its
    // white background so the fill matches the sheet's outline.
    val shape = RoundedCornerShape(topStart = 8.dp, topEnd = 8.dp)

    // The caller's modifier goes to both inner columns, not to the layout, which always fills the
    // screen above the navigation bar inset.
    ModalBottomSheetLayout(
        sheetContent = { ModalContent(modifier, modalContent) },
        modifier = Modifier
            .fillMaxSize()
            .navigationBarsPadding(),
        sheetState = showBottomSheet,
        sheetShape = shape,
        scrimColor = Overlay.copy(alpha = 0.3f)
    ) {
        Column(
            modifier = modifier
                .fillMaxWidth()
                .wrapContentHeight(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            content = content
        )
    }
}

@Composable
private fun ModalContent(
    modifier: Modifier,
    content: @Composable ColumnScope.() -> Unit
) {
    // The background comes before the padding, so the white fill also covers the 16.dp and 24.dp
    // inset area.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .background(color = Color.White, shape = RoundedCornerShape(topStart = 8.dp, topEnd = 8.dp))
            .padding(
                horizontal = 16.dp,
                vertical = 24.dp
            ),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
        content = content
    )
}

@Preview
@Composable
private fun GenericBottomSheetPreview() {
    // The theme block is empty, so this preview shows no sheet.
    Talk360Theme {
    }
}
