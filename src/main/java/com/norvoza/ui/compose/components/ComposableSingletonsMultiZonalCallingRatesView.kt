package com.norvoza.ui.compose.components

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.norvoza.R

/**
 * Duration and price are passed as ready display strings, and outer padding is supplied here by
 * the caller.
 */
internal val multiZonalCallingRatesContent: @Composable () -> Unit = {
    MultiZonalCallingRatesView(
        rateTypeRes = R.drawable.ic_landline,
        rateNumberTextRes = R.string.rate_type_mobile,
        durationText = "1:00",
        priceText = "$0.10",
        modifier = Modifier.padding(16.dp),
        isPromo = true
    )
}
