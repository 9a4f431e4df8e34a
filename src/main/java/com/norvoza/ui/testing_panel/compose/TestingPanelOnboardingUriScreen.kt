/*
 * Renders a testing-panel screen where the user edits an onboarding URL and saves it. The public
 * screen wraps a scaffold that supplies the back action and title, then passes the scaffold
 * padding to a column holding a subtitle, a single-line text field and a save button. The field's
 * text always comes from state.onboardingUrl, and each edit is sent up through onTextChanged, so
 * the caller must update that state for typed characters to appear. Only the cursor and selection
 * are kept locally. Saving and going back are left to the caller's lambdas.
 */
package com.norvoza.ui.testing_panel.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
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
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.SoftwareKeyboardController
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
import com.norvoza.ui.testing_panel.TestingPanelUiState

/**
 * onTextChanged receives every raw edit with no trimming or validation, and onSaveClicked is
 * passed through unchanged to the button.
 */
@Composable
fun TestingPanelOnboardingUriScreen(
    state: TestingPanelUiState,
    modifier: Modifier = Modifier,
    onBackPressed: () -> Unit,
    onSaveClicked: () -> Unit,
    onTextChanged: (String) -> Unit
) {
    // No loading indicator; the back action comes straight from the caller.
    Talk360Scaffold(
        modifier = modifier,
        onBackPressed = onBackPressed,
        title = TestingPanelOnboardingUriScreenSingletons.topBarTitle
    ) { paddingValues ->
        OnboardingContent(
            state = state,
            paddingValues = paddingValues,
            onSaveClicked = onSaveClicked,
            onTextChanged = onTextChanged
        )
    }
}

@Composable
private fun OnboardingContent(
    state: TestingPanelUiState,
    paddingValues: PaddingValues,
    onSaveClicked: () -> Unit,
    onTextChanged: (String) -> Unit
) {
    // Both are read here, in composable scope, and handed to the text field so its Done action can
    // clear focus and hide the keyboard; the keyboard controller may be null, which that action
    // tolerates through a safe call.
    val keyboardController = LocalSoftwareKeyboardController.current
    val focusManager = LocalFocusManager.current
    Column(
        modifier = Modifier
            .padding(paddingValues)
            .padding(horizontal = 16.dp)
            .fillMaxSize(),
        verticalArrangement = Arrangement.spacedBy(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // With 24 dp spacing between children, this 8 dp spacer puts the subtitle 8 + 24 = 32 dp
        // below the scaffold padding.
        Spacer(Modifier.height(8.dp))
        OnboardingSubtitle()
        OnboardingTextField(state, onTextChanged, focusManager, keyboardController)
        SaveButton(onSaveClicked)
    }
}

@Composable
private fun OnboardingSubtitle() {
    Text(
        text = stringResource(id = R.string.testing_panel_onboarding_uri_subtitle),
        style = MaterialTheme.typography.subtitle2
    )
}

@Composable
private fun OnboardingTextField(
    state: TestingPanelUiState,
    onTextChanged: (String) -> Unit,
    focusManager: FocusManager,
    keyboardController: SoftwareKeyboardController?
) {
    // Keeps the selection and cursor across recompositions; its text is replaced with the URL from
    // state every time the field is built.
    var textFieldValue by remember { mutableStateOf(TextFieldValue("")) }
    // A null URL shows as an empty field.
    val url = state.onboardingUrl ?: ""
    // Because the shown text is taken from state, an edit only sticks once the caller updates
    // onboardingUrl.
    OutlinedTextField(
        value = textFieldValue.copy(text = url),
        onValueChange = { newValue: TextFieldValue ->
            textFieldValue = newValue
            onTextChanged(newValue.text)
        },
        modifier = Modifier
            .fillMaxWidth()
            .onFocusChanged { focusState: FocusState ->
                // Select the whole text once the field gains focus
                if (focusState.isFocused) {
                    // Builds a new value whose selection spans the whole URL, so a 20-character
                    // URL gets TextRange(0, 20) and the next keystroke replaces all of it.
                    textFieldValue = TextFieldValue(
                        text = url,
                        selection = TextRange(0, url.length)
                    )
                }
            },
        placeholder = TestingPanelOnboardingUriScreenSingletons.inputHint,
        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
        keyboardActions = KeyboardActions(
            onDone = {
                focusManager.clearFocus()
                keyboardController?.hide()
            }
        ),
        singleLine = true,
        maxLines = 1,
        shape = RoundedCornerShape(10),
        colors = TextFieldDefaults.outlinedTextFieldColors(
            focusedBorderColor = Talk360Blue50,
            unfocusedBorderColor = Talk360SpaceBlue20,
            leadingIconColor = Talk360SpaceBlue80
        )
    )
}

@Composable
private fun SaveButton(onSaveClicked: () -> Unit) {
    // The top padding adds 16 dp to the column's 24 dp gap, so the button sits 40 dp below the
    // text field, with 16 dp more inset on each side than the column's own padding.
    TextButton(
        onClick = onSaveClicked,
        modifier = Modifier
            .padding(horizontal = 16.dp)
            .padding(top = 16.dp),
        content = TestingPanelOnboardingUriScreenSingletons.saveButtonLabel
    )
}

@Preview
@Composable
private fun TestingPanelOnboardingUriScreenPreview() {
    Talk360Theme {
    }
}
