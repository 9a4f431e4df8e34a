/*
 * Draws a testing-panel screen with a titled scaffold and one centred button, and handles neither
 * action itself: back presses and cache-clear clicks go straight to the caller's callbacks.
 */
package com.norvoza.ui.testing_panel.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.norvoza.ui.compose.components.Talk360Scaffold
import com.norvoza.ui.compose.theme.Talk360Theme

@Composable
fun TestingPanelMultizonalRatesScreen(
    modifier: Modifier = Modifier,
    onBackPressed: () -> Unit,
    onClearCacheClicked: () -> Unit,
) {
    // The scaffold's content lambda receives paddingValues, which are applied before fillMaxSize
    // so the column is inset by them rather than drawn under the scaffold's own areas.
    Talk360Scaffold(modifier = modifier,
        onBackPressed = onBackPressed,
        title = { Text(text = "Multizonal rates setup plans") }) { paddingValues ->
        Column(
            modifier = Modifier
                .padding(paddingValues)
                .fillMaxSize(),
            verticalArrangement = Arrangement.spacedBy(24.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Clicking only invokes onClearCacheClicked, so which cache is cleared, and whether it
            // is cleared at all, depends on the caller.
            Button(
                onClick = onClearCacheClicked,
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .padding(top = 16.dp)) {
                Text(text = "Clear all calculation / zones cache")
            }
        }
    }
}

@Preview(showBackground = true)
@Composable
private fun TestingPanelMultizonalRatesScreenPreview() {
    Talk360Theme {
        // The no-op lambdas let the preview render the layout without wiring any navigation or
        // cache behaviour.
        TestingPanelMultizonalRatesScreen(
            onBackPressed = {},
            onClearCacheClicked = {}
        )
    }
}
