/*
 * Shows a consent overview dialog that stacks an icon, a title, a scrollable body with a height
 * limit and two buttons inside one ConstraintLayout. Each element's vertical position is linked to
 * the element above it. The dialog holds no state of its own, and every user action leaves through
 * a callback the caller supplies. The body is an annotated string in which only the underlined
 * terms segment reacts to taps. The preview wraps the dialog in the app theme with callbacks that
 * do nothing.
 */
package com.norvoza.ui.compose.common

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.tooling.preview.PreviewScreenSizes
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import com.norvoza.R
import com.norvoza.domain.features.user.model.ConsentPreferences
import com.norvoza.ui.compose.components.Talk360Dialog
import com.norvoza.ui.compose.theme.SpaceBlue50
import com.norvoza.ui.compose.theme.Talk360Theme

@Composable
fun ConsentModeOverviewDialog(
    modifier: Modifier = Modifier,
    onAcceptAllClicked: (preferences: ConsentPreferences) -> Unit,
    onManagePreferencesClicked: () -> Unit,
    onTermsAndConditionsClicked: () -> Unit,
) {
    // The body text may take up at most 30% of the screen height
    val maxHeight = with(LocalDensity.current) { (LocalConfiguration.current.screenHeightDp.dp.toPx() * .3f).toDp() }

    Talk360Dialog(
        modifier = modifier
    ) {
        ConstraintLayout(modifier = Modifier.fillMaxWidth().wrapContentHeight()) {
            // All five references are created up front so that a constraint can point at an
            // element declared further down, as the body does when it links to the accept button.
            val (body, icon, title, acceptAllButton, managePreferencesButton) = createRefs()

            // The icon has no content description and is pinned to the parent's top, centred
            // horizontally.
            Icon(
                modifier = Modifier
                    .size(112.dp)
                    .constrainAs(icon, ParentTopStartEnd()),
                tint = SpaceBlue50,
                imageVector = ImageVector.vectorResource(id = R.drawable.ic_consent_mode_intro),
                contentDescription = null
            )

            // The title sits 16dp below the icon.
            Text(
                modifier = Modifier.constrainAs(title, IconConstraint(icon)),
                text = stringResource(id = R.string.consent_mode_overview_title),
                style = MaterialTheme.typography.h6
            )

            // The height limit converts screenHeightDp to pixels, takes 30% and converts back, so
            // an 800dp tall screen gives at most 240dp. Longer text scrolls inside this column
            // instead of pushing the buttons further down.
            Column(
                modifier = Modifier
                    .heightIn(max = maxHeight)
                    .verticalScroll(rememberScrollState())
                    .constrainAs(body, TitleConstraint(title, acceptAllButton))
            ) {
                ContentText(onTermsAndConditionsClicked = onTermsAndConditionsClicked)
            }

            // Accept all sends a ConsentPreferences built with both arguments set to true,
            // whatever the user has seen.
            Button(
                modifier = Modifier.constrainAs(acceptAllButton) {
                    // This links back to the body's bottom, which already links to this button's
                    // top, so the two elements keep a 16dp gap from either side.
                    top.linkTo(body.bottom, 16.dp)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                },
                onClick = { onAcceptAllClicked(ConsentPreferences(true, true)) }
            ) {
                Text(text = stringResource(id = R.string.consent_mode_overview_primary_button))
            }

            TextButton(
                modifier = Modifier.constrainAs(managePreferencesButton) {
                    top.linkTo(acceptAllButton.bottom, 16.dp)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    // Only the secondary button is tied to the parent's bottom, so it ends the
                    // vertical sequence that the wrapped layout height measures.
                    bottom.linkTo(parent.bottom)
                },
                onClick = { onManagePreferencesClicked() }
            ) {
                Text(text = stringResource(id = R.string.consent_mode_overview_secondary_button))
            }
        }
    }
}

@Composable
private fun ContentText(
    modifier: Modifier = Modifier,
    onTermsAndConditionsClicked: () -> Unit
) {
    val contentText = stringResource(R.string.consent_mode_overview_body_template)
    // The link text is lowercased before it goes into the middle of the sentence.
    val termsAndConditions = stringResource(id = R.string.terms_and_conditions).lowercase()
    // Formatting with "%s" as the argument puts a literal "%s" back where the template's
    // placeholder was, so indexOf can find it. A template without a placeholder makes indexOf
    // return -1, and substring then throws.
    val messageTemplate = String.format(contentText, "%s")

    // Text before the placeholder, followed by the clickable terms and conditions link
    val annotatedString = buildAnnotatedString {
        append(messageTemplate.substring(0, messageTemplate.indexOf("%s")))
        // The "disclaimer" annotation starts where the prefix ends, so the prefix text carries no
        // tag.
        pushStringAnnotation("disclaimer", "terms_and_conditions")
        withStyle(
            SpanStyle(
                color = SpaceBlue50,
                textDecoration = TextDecoration.Underline
            )
        ) {
            pushStringAnnotation("disclaimer", "terms_and_conditions")
            append(termsAndConditions)
            pop()
        }
    }

    // On a tap, the character offset is checked for "disclaimer" annotations, and the callback
    // runs only when one covers it. Taps on the plain prefix do nothing.
    ClickableText(
        text = annotatedString,
        modifier = modifier,
        style = MaterialTheme.typography.overline.copy(
            color = SpaceBlue50,
            fontSize = 12.sp,
            fontWeight = FontWeight.Normal,
            textAlign = TextAlign.Center
        ),
        onClick = { offset ->
            annotatedString.getStringAnnotations("disclaimer", offset, offset)
                .firstOrNull()
                ?.let {
                    onTermsAndConditionsClicked()
                }
        })
}

@PreviewLightDark
@PreviewScreenSizes
@Composable
private fun ConsentModeOverviewDialogPreview() {
    // The preview annotations render the dialog in light and dark modes and across several screen
    // sizes.
    Talk360Theme {
        ConsentModeOverviewDialog(
            onAcceptAllClicked = {},
            onManagePreferencesClicked = {},
            onTermsAndConditionsClicked = {}
        )
    }
}
