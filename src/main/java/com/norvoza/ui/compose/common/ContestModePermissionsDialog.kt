/*
 * Shows a consent dialog with three switches: the first is fixed on and disabled, and the other
 * two hold analytics and marketing choices in local state that starts off. A ConstraintLayout
 * stacks an empty title anchor, the switch column and a button column. The switch column sits
 * between the other two and is capped at 30% of the screen height. The save button reports the
 * current switch values, while accept-all reports both as true. The footer builds underlined link
 * text from a string template and calls the terms callback only when a tap lands on that link.
 */
package com.norvoza.ui.compose.common

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.Button
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Switch
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import com.norvoza.R
import com.norvoza.domain.features.user.model.ConsentPreferences
import com.norvoza.ui.compose.components.Talk360Dialog
import com.norvoza.ui.compose.theme.SpaceBlue50
import com.norvoza.ui.compose.theme.Talk360Theme

@Composable
fun ConsentModePermissionsDialog(
    modifier: Modifier = Modifier,
    onAcceptAllClicked: (ConsentPreferences) -> Unit,
    onSavePreferencesClicked: (ConsentPreferences) -> Unit,
    onTermsAndConditionsClicked: () -> Unit,
) {
    // The screen height in dp is scaled and used as the maximum height.
    val maxHeight = (LocalConfiguration.current.screenHeightDp * 0.3f).dp
    // These values survive recomposition through remember but not a configuration change, so
    // saving without touching the switches reports false, false.
    var analyticsSwitchState by remember { mutableStateOf(false) }
    var marketingSwitchState by remember { mutableStateOf(false) }

    Talk360Dialog(modifier = modifier) {

        ConstraintLayout(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
        ) {
            // All three refs are created up front so the preference column can link to the button
            // column before that column is declared.
            val (title, preferences, savePrefsButton) = createRefs()

            // This Box has no content and serves only as the top anchor for the preference column.
            Box(modifier = Modifier.constrainAs(title, ParentTopStartEndConstraints))

            // This column is bounded by the title above and the button column below, and its
            // height is capped at maxHeight, which is 240dp on an 800dp-tall screen.
            Column(
                modifier = Modifier
                    .constrainAs(preferences, TitleSaveButtonConstraints(title, savePrefsButton))
                    .heightIn(max = maxHeight)
            ) {
                // This switch always shows as checked and ignores input.
                Switch(checked = true, onCheckedChange = NoOpBooleanConsumer, enabled = false)
                Switch(checked = analyticsSwitchState, onCheckedChange = { analyticsSwitchState = it })
                Switch(checked = marketingSwitchState, onCheckedChange = { marketingSwitchState = it })
            }

            Column(
                modifier = Modifier.constrainAs(savePrefsButton) {
                    // This top edge links to the preference column's bottom, while that column's
                    // bottom links back to this top, which chains the two vertically.
                    top.linkTo(preferences.bottom)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                }
            ) {
                // The switch state is read when the button is clicked, so the latest toggles are
                // sent.
                Button(
                    onClick = {
                        onSavePreferencesClicked(ConsentPreferences(analyticsSwitchState, marketingSwitchState))
                    }
                ) {
                    Text(text = stringResource(id = R.string.consent_mode_detail_primary_button))
                }
                // This button ignores both switches and does not change them.
                Button(onClick = { onAcceptAllClicked(ConsentPreferences(true, true)) }) {
                    Text(text = stringResource(id = R.string.consent_mode_detail_secondary_button))
                }
                BottomText(onTermsAndConditionsClicked = onTermsAndConditionsClicked)
            }
        }
    }
}

@Composable
private fun BottomText(modifier: Modifier = Modifier, onTermsAndConditionsClicked: () -> Unit) {

    val template = stringResource(id = R.string.consent_mode_detail_footer_template)
    val linkText = stringResource(id = R.string.terms_and_conditions).lowercase()
    val annotatedString = buildAnnotatedString {

        // Formatting with a literal "%s" puts the placeholder back where the argument goes. The
        // substring then keeps only the text before it, so a template of "Read our %s." gives
        // "Read our ", and any text after the placeholder is dropped.
        val templateArg = "%s"
        val templateWithoutArg = template.format(templateArg)

        append(templateWithoutArg.substring(0, templateWithoutArg.indexOf(templateArg)))

        // The newline puts the link on its own line.
        append("\n")

        withStyle(SpanStyle(color = SpaceBlue50, textDecoration = TextDecoration.Underline)) {
            // The "disclaimer" tag covers exactly the link characters, and the click handler looks
            // up this tag.
            pushStringAnnotation("disclaimer", "terms_and_conditions")
            append(linkText)
            pop()
        }
    }

    val textStyle = MaterialTheme.typography.overline.copy(
        fontSize = 10.sp,
        fontWeight = FontWeight.Normal,
        color = SpaceBlue50,
        textAlign = TextAlign.Center
    )
    // The handler is keyed on the callback and the text, so it is rebuilt when either one changes.
    // A start and end equal to the tap offset return only annotations that cover that character,
    // so taps on the prefix find nothing and do nothing.
    val onClickHandler: (Int) -> Unit = remember(onTermsAndConditionsClicked, annotatedString) {
        { offset: Int ->
            annotatedString
                .getStringAnnotations(
                    tag = "disclaimer",
                    start = offset,
                    end = offset
                )
                .firstOrNull()
                ?.let {
                    onTermsAndConditionsClicked()
                }
        }
    }

    ClickableText(
        text = annotatedString,
        modifier = modifier,
        style = textStyle,
        onClick = onClickHandler
    )
}

@Preview
@Composable
private fun ConsentModePermissionsDialogPreview() {
    // The callbacks are empty, so buttons and links do nothing in the preview.
    Talk360Theme {
        ConsentModePermissionsDialog(
            modifier = Modifier,
            onAcceptAllClicked = {},
            onSavePreferencesClicked = {},
            onTermsAndConditionsClicked = {},
        )
    }
}
