/*
 * Shows a fixed explanation from string resources with two ways out. The back button reuses
 * onDismissRequest, and the view-all-rates text calls onGotItClick. The dialog keeps no state, so
 * the caller controls when it appears and must hide it from either callback.
 */
package com.norvoza.ui.purchase.add_credits.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.norvoza.R
import com.norvoza.ui.compose.components.Talk360Dialog
import com.norvoza.ui.compose.components.Talk360TextButton
import com.norvoza.ui.compose.theme.SpaceBlue50
import com.norvoza.ui.compose.theme.SpaceBlue80
import com.norvoza.ui.compose.theme.Talk360Blue50

/**
 * Explains that a country has several rates: "back" closes it, "view all rates" opens the rate
 * finder.
 */
@Composable
fun MultiZonalInfoDialog(
    onDismissRequest: () -> Unit,
    onGotItClick: () -> Unit,
) {
    // Unlike the settings dialogs, this takes no modifier from the caller, so its layout is always
    // the dialog's own.
    Talk360Dialog(onDismissRequest = onDismissRequest) {
        Text(
            text = stringResource(R.string.multiple_rates_dialog_title),
            style = MaterialTheme.typography.h1.copy(
                color = SpaceBlue80,
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.Center
            )
        )
        Spacer(modifier = Modifier.height(12.dp))
        // The description reuses the h1 style with its size forced to 12sp and normal weight, so
        // only the other h1 settings carry over.
        Text(
            text = stringResource(R.string.multiple_rates_dialog_description),
            style = MaterialTheme.typography.h1.copy(
                color = SpaceBlue50,
                fontSize = 12.sp,
                fontWeight = FontWeight.Normal,
                textAlign = TextAlign.Center
            )
        )
        Spacer(modifier = Modifier.height(24.dp))
        // The back button and dismissal share one callback, so the caller sees them as the same
        // event.
        Talk360TextButton(
            text = stringResource(R.string.multiple_rates_dialog_back),
            modifier = Modifier.fillMaxWidth(),
            onClick = onDismissRequest,
        )
        // Padding comes before clickable, so the 12dp bands above and below the text do not
        // respond to taps.
        Text(
            text = stringResource(R.string.multiple_rates_dialog_view_all_rates),
            modifier = Modifier
                .padding(vertical = 12.dp)
                .fillMaxWidth()
                .clickable(onClick = onGotItClick),
            style = MaterialTheme.typography.subtitle2.copy(
                color = Talk360Blue50,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Center
            ),
        )
    }
}
