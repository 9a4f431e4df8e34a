/*
 * Renders a testing screen that lists feature-flag override entries from
 * `TestingPanelState.testOptions`, each with a dropdown offering "No override", "true" and
 * "false". The entries are sorted by key, and each row reports its position in that sorted list
 * together with the chosen integer through `onItemSelected`. `getOptionLabel` turns a stored value
 * into the label shown, and `getOptionIndexValue` turns a dropdown position back into a value. The
 * reset button only forwards to `onResetClicked`, and the labels follow whatever new values the
 * caller passes back in.
 */
package com.norvoza.ui.testing_panel.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Divider
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.norvoza.ui.compose.components.Talk360Scaffold
import com.norvoza.ui.compose.theme.Talk360Theme
import com.norvoza.ui.testing_panel.TestingPanelState

@Composable
fun TestingPanelFeatureFlagsScreen(
    state: TestingPanelState,
    modifier: Modifier = Modifier,
    onBackPressed: () -> Unit,
    onItemSelected: (Int, Int) -> Unit,
    onResetClicked: () -> Unit
) {
    Talk360Scaffold(
        modifier = modifier,
        title = {
            Text(text = "Feature Flag Defaults Override", fontWeight = FontWeight.Bold)
        },
        onBackPressed = onBackPressed,
    ) { innerPadding ->
        Column(
            modifier = Modifier
                .padding(innerPadding)
                .fillMaxSize(),
            verticalArrangement = Arrangement.spacedBy(24.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            LazyColumn(modifier = Modifier.padding(16.dp), state = rememberLazyListState()) {
                // Entries are sorted by key, so the index given to `onItemSelected` is a position
                // in this sorted list, not in `testOptions` itself.
                val list = state.testOptions.toList().sortedBy { it.first }
                items(list) { (item, value) ->
                    val index: Int = list.indexOf(item to value)

                    // The row's callback adds the captured index, so picking "true" on the third
                    // row calls `onItemSelected(2, 1)`.
                    FeatureFlagItem(
                        feature = item,
                        value = value,
                        onItemSelected = { onItemSelected(index, it) }
                    )
                }
            }
            TextButton(
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .padding(top = 16.dp),
                onClick = onResetClicked
            ) {
                Text(
                    text = "Reset to default",
                    style = MaterialTheme.typography.body1.copy(
                        fontWeight = FontWeight.Bold
                    )
                )
            }
        }

    }
}

@Composable
fun FeatureFlagItem(feature: String, value: Int, onItemSelected: (Int) -> Unit) {
    // `expanded` is opened by a click on the `Box` below and closed on dismiss or after a
    // selection.
    var expanded by remember { mutableStateOf(false) }
    // The label is seeded from value; remember is keyed on value, so a later change to value
    // resets it.
    var selectedOption by remember(value) { mutableStateOf(getOptionLabel(value)) }
    // The order of this list is the order `getOptionIndexValue` decodes, so reordering it changes
    // which value each choice sends.
    val options = listOf("No override", "true", "false")

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 14.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Only these four keys have labels; any other key shows "Unknown".
        Text(
            text = when (feature) {
                "affiliate_code" -> "Add affiliate code"
                "share_credit" -> "Share credits"
                "claim_voucher" -> "Claim voucher"
                "claim_voucher_buy_credit" -> "Claim voucher in buy credits"
                else -> "Unknown"
            },
            modifier = Modifier
                .weight(1f)
                .padding(start = 12.dp),
            style = MaterialTheme.typography.body1.copy(
                color = Color.Gray,
                fontWeight = FontWeight.Medium
            )
        )

        // The whole label-and-arrow area is the click target, and the `DropdownMenu` inside this
        // `Box` is anchored to it.
        Box(modifier = Modifier.clickable { expanded = true }) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(text = selectedOption, style = MaterialTheme.typography.body1)
                Icon(
                    imageVector = Icons.Default.ArrowDropDown,
                    contentDescription = null,
                    modifier = Modifier.padding(end = 4.dp)
                )
            }

            DropdownMenu(
                expanded = expanded,
                onDismissRequest = { expanded = false }
            ) {
                // A selection updates the label at once, before the caller's state changes;
                // picking "false" at index 2 sends `getOptionIndexValue(2)`, which is 0.
                options.forEachIndexed { index: Int, option ->
                    DropdownMenuItem(onClick = {
                        selectedOption = option
                        expanded = false

                        onItemSelected(getOptionIndexValue(index))
                    }) {
                        Text(option)
                    }
                }
            }
        }
    }

    // The divider sits outside the `Row`, so every list entry ends with its own separator line.
    Divider(color = Color.Black.copy(alpha = 0.1f), thickness = 1.dp)
}

/**
 * Every value other than 0 or 1, for example -1 or 5, shows as "No override", which matches the -1
 * that "No override" sends.
 */
fun getOptionLabel(value: Int): String = when (value) {
    0 -> "false"
    1 -> "true"
    else -> "No override"
}

// Maps the dropdown position to the override value: "No override" -> -1, "true" -> 1, "false" -> 0
fun getOptionIndexValue(index: Int): Int = when (index) {
    // Any index other than 0 or 1 falls to 0, so an index of 3 would read as "false".
    0 -> -1
    1 -> 1
    else -> 0
}

/**
 * The preview shows only the theme wrapper and draws no screen content.
 */
@DevicePreviews
@Composable
private fun TestingPanelFeatureFlagsScreenPreview() {
    Talk360Theme {

    }
}
