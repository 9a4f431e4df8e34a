/*
 * Holds one fixed composable lambda rendering MultiZonalCallingRatesView highlighted, with fixed
 * call text, 16 dp padding, and a landline icon paired with the mobile rate name.
 */
package com.norvoza.ui.compose.components

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.norvoza.R

internal val multiZonalCallingRatesContent: @Composable () -> Unit = {
    MultiZonalCallingRatesView(
        iconResId = R.drawable.ic_landline,
        nameResId = R.string.rate_type_mobile,
        callAmount = "1:00",
        callCost = "$0.10",
        modifier = Modifier.padding(16.dp),
        highlighted = true
    )
}
