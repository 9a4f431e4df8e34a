/*
 * Renders a testing screen that lists feature-flag overrides and reports the chosen override
 * upward. The screen sorts the state's testOptions map by key and draws one FeatureFlagItem for
 * each entry. Each item shows its stored Int as a label. When the user picks from its dropdown,
 * the item turns the dropdown index back into a stored Int and calls the screen's onItemSelected
 * with the entry's position in the sorted list. The two Int extensions at the end map between the
 * two forms: -1 means no override, 1 means true and 0 means false. A reset button hands control to
 * onResetClicked.
 */
package com.norvoza.ui.testing_panel.compose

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
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.norvoza.R
import com.norvoza.ui.compose.components.Talk360Scaffold
import com.norvoza.ui.compose.theme.Talk360Theme
import com.norvoza.ui.testing_panel.TestingPanelUiState

@Composable
fun TestingPanelFeatureFlagsScreen(
    state: TestingPanelUiState,
    modifier: Modifier = Modifier,
    onBackPressed: () -> Unit,
    onItemSelected: (flag: Int, selectedOption: Int) -> Unit,
    onResetClicked: () -> Unit,
) {
	Talk360Scaffold(
		modifier = modifier,
		onBackPressed = onBackPressed,
		title = {
			Text(
				text = stringResource(id = R.string.feature_flags),
				style = MaterialTheme.typography.h3.copy(
					color = Color.Black,
					fontWeight = FontWeight.Bold
				)
			)
		}
	) {
		// The lambda parameter it is the padding value the scaffold passes to its content.
		Column(
			Modifier
				.padding(it)
				.fillMaxSize(),
			horizontalAlignment = Alignment.CenterHorizontally,
			verticalArrangement = Arrangement.spacedBy(24.dp)
		) {
			val scrollState = rememberLazyListState()

			// Use LazyColumn to display the list of feature flags
			LazyColumn(modifier = Modifier.padding(16.dp), state = scrollState) {
				// Sorting by key gives a fixed order whatever order the map iterates in. The
				// position here is what onItemSelected receives, so a receiver needs the same key
				// order to find the flag.
				val sortedList = state.testOptions.toList().sortedBy { it.first }.toList()
				items(sortedList) { item ->
					val itemIndex = sortedList.indexOf(item)

					// indexOf finds the pair by equality; map keys are unique, so each pair
					// matches only its own position.
					FeatureFlagItem(item.first, item.second, { value ->
						onItemSelected(itemIndex, value)
					})
				}
			}

			// After onResetClicked, an item's label refreshes only if its value in the state
			// changes, because each label is remembered keyed by that value.
			TextButton(
				onClick = onResetClicked,
				modifier = Modifier
					.padding(horizontal = 16.dp)
					.padding(top = 16.dp),
			) {
				Text(text = "RESET")
			}
		}
	}
}

@Composable
fun FeatureFlagItem(
    feature: String,
    value: Int,
    onItemSelected: (selectedOption: Int) -> Unit,
) {
	// expanded decides whether the DropdownMenu below is shown: tapping the Box sets it, and
	// dismissing or picking an option clears it.
	var expanded by remember { mutableStateOf(false) }
	// This is taken from value, and taken again whenever value changes. In between it changes
	// only when an option is picked here.
	var selectedOption by remember(value) { mutableStateOf(value.getOptionLabel()) }

	// Dropdown options for user interaction
	val options = listOf("No override", "true", "false")

	// Layout for each feature flag item
	Row(
		modifier = Modifier
			.fillMaxWidth()
			.padding(vertical = 14.dp),
		horizontalArrangement = Arrangement.SpaceBetween,
		verticalAlignment = Alignment.CenterVertically
	) {
		// Map the feature flag key to a user-friendly label
		val title = when (feature) {
			"affiliate_code" -> "Add affiliate code"
			"share_credit" -> "Share credits"
			"claim_voucher" -> "Claim voucher"
			"claim_voucher_buy_credit" -> "Claim voucher in buy credits"
			else -> "Unknown"
		}

		// Display the feature flag title
		Text(
			text = title,
			modifier = Modifier
				.weight(1f)
				.padding(start = 12.dp),
			style = MaterialTheme.typography.body1.copy(
				color = Color.Gray,
				fontWeight = FontWeight.Medium
			)
		)

		// Dropdown menu for selecting feature flag state
		Box(modifier = Modifier.clickable { expanded = true }) {
			Row(
				verticalAlignment = Alignment.CenterVertically,
				horizontalArrangement = Arrangement.spacedBy(12.dp)
			) {
				// Shows the remembered label, which updates at once on a pick, before any new
				// value comes back through the state.
				Text(text = selectedOption, style = MaterialTheme.typography.body1)
				Icon(
					Icons.Default.ArrowDropDown,
					contentDescription = null,
					modifier = Modifier.padding(end = 4.dp),
				)
			}
			DropdownMenu(
				expanded = expanded,
				onDismissRequest = { expanded = false }
			) {
				// The index follows the options list: index 0 "No override" becomes -1, index 1
				// "true" stays 1, and index 2 "false" becomes 0; getOptionLabel turns each of
				// these back into the same label.
				options.forEachIndexed { index, option ->
					DropdownMenuItem(onClick = {
						selectedOption = option
						expanded = false

						onItemSelected(index.getOptionIndexValue())
					}) {
						Text(option)
					}
				}
			}
		}
	}

	// Add a divider for visual separation
	Divider(color = Color.Black.copy(alpha = 0.1f), thickness = 1.dp)
}

/**
 * Any value other than 0 or 1, including -1, shows as "No override".
 */
fun Int.getOptionLabel(): String =
	when (this) {
		0 -> "false"
		1 -> "true"
		else -> {
			"No override"
		}
	}

/**
 * Every index above 1, and any negative one, maps to 0, so only index 2 of the three options
 * reaches that branch from the dropdown.
 */
fun Int.getOptionIndexValue(): Int =
	when (this) {
		0 -> -1 // No override
		1 -> 1 // true
		else -> 0 // false
	}

@Preview
@Composable
private fun TestingPanelFeatureFlagsScreenPreview() {
	Talk360Theme {
		// The values 0 and 1 show as "false" and "true", and the preview's callbacks do nothing.
		TestingPanelFeatureFlagsScreen(
			state = TestingPanelUiState(
				testOptions = hashMapOf(
					"affiliate_code" to 0,
					"share_credit" to 1,
					"claim_voucher" to 1,
					"claim_voucher_buy_credit" to 0
				)
			),
			onBackPressed = {},
			onItemSelected = { flag, selectedOption ->
			},
			onResetClicked = {})
	}
}
