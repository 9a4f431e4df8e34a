/*
 * Renders a testing-panel screen where an onboarding URI is typed into a single-line field and
 * then saved. The field's text is read from the state argument on every recomposition, while its
 * selection is kept in a locally remembered TextFieldValue. When the field gains focus, the
 * selection is widened to cover the current URI. The back and save buttons only call the caller's
 * lambdas, so the caller decides how the value is stored. A preview renders the screen with a
 * default state and no-op callbacks.
 */
package com.norvoza.ui.testing_panel.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.norvoza.R
import com.norvoza.ui.compose.components.Talk360Scaffold
import com.norvoza.ui.compose.theme.Talk360Blue50
import com.norvoza.ui.compose.theme.Talk360SpaceBlue20
import com.norvoza.ui.compose.theme.Talk360SpaceBlue80
import com.norvoza.ui.compose.theme.Talk360Theme
import com.norvoza.ui.testing_panel.TestingPanelState

/**
 * Holds no URI text of its own, only the selection. The text shown comes from state.onboardingUrl, and each edit is
 * only passed to onTextChanged, so the caller must update state or typing has no visible effect.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun TestingPanelOnboardingUriScreen(
    state: TestingPanelState,
    modifier: Modifier = Modifier,
    onBackPressed: () -> Unit,
    onSaveClicked: () -> Unit,
    onTextChanged: (String) -> Unit
) {
    // This is nullable, so the Done action below hides the keyboard only when a controller is
    // available.
    val keyboard = LocalSoftwareKeyboardController.current
    val focusManager = LocalFocusManager.current
    // Starts empty, and only its selection and composition matter, because its text is replaced by
    // state.onboardingUrl each time it is passed to the field.
    var textFieldValue by remember { mutableStateOf(TextFieldValue("")) }

    Talk360Scaffold(
        modifier = modifier,
        applySystemBarsPadding = false,
        onNavBack = onBackPressed,
        title = { Text(text = "Onboarding URI") },
    ) { scaffoldPadding ->
        Column(
            modifier = Modifier
                .padding(scaffoldPadding)
                .padding(horizontal = 16.dp)
                .fillMaxSize(),
            verticalArrangement = Arrangement.spacedBy(24.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Because the column uses spacedBy(24.dp), this spacer adds 8dp at the top and is
            // still followed by a 24dp gap before the subtitle.
            Spacer(modifier = Modifier.height(8.dp))
            Text(
                text = stringResource(R.string.testing_panel_onboarding_uri_subtitle),
                style = MaterialTheme.typography.subtitle2,
            )
            // The copy overrides the remembered text with the state's URI, treating null as empty.
            // For example, if the state holds "abc" and the stored selection is 0..3, the field
            // shows abc fully selected. The Done action clears focus first, then hides the
            // keyboard.
            OutlinedTextField(
                value = textFieldValue.copy(text = state.onboardingUrl ?: ""),
                onValueChange = {
                    textFieldValue = it
                    onTextChanged(it.text)
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .onFocusChanged { focusState ->
                        // select the whole text when the field gains focus
                        if (focusState.isFocused) {
                            // The range end is the length of the current URI, so a 20-character
                            // URI gives selection 0..20 and a null URI gives the empty range 0..0.
                            // Losing focus leaves the stored selection unchanged.
                            textFieldValue = textFieldValue.copy(
                                selection = TextRange(0, (state.onboardingUrl ?: "").length)
                            )
                        }
                    },
                placeholder = { Text(text = "URI") },
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
                keyboardActions = KeyboardActions(onDone = {
                    focusManager.clearFocus()
                    keyboard?.hide()
                }),
                singleLine = true,
                maxLines = 1,
                shape = RoundedCornerShape(10),
                colors = TextFieldDefaults.outlinedTextFieldColors(
                    unfocusedBorderColor = Talk360SpaceBlue20,
                    focusedBorderColor = Talk360Blue50,
                    leadingIconColor = Talk360SpaceBlue80,
                ),
            )

            // Save does not read the field itself; onSaveClicked has to take the URI from the
            // state that onTextChanged updated.
            TextButton(
                onClick = onSaveClicked,
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .padding(top = 16.dp),
            ) {
                Text(text = "Save")
            }
        }
    }
}

/**
 * Design-time preview only, with no callers in the app code.
 */
@Preview
@Composable
private fun TestingPanelOnboardingUriScreenPreview() {
    Talk360Theme {
        // A freshly constructed TestingPanelState is passed, so the field shows that type's
        // default onboardingUrl. Because onTextChanged does nothing here, typing in the preview
        // leaves the text unchanged.
        TestingPanelOnboardingUriScreen(
            state = TestingPanelState(),
            onBackPressed = {},
            onSaveClicked = {},
            onTextChanged = {},
        )
    }
}
