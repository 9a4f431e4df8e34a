/*
 * Builds the body of the low-credit dialog inside a ConstraintLayout scope that the caller
 * supplies. The body is an icon, a title, a subtext line, a full-width top-up button and an
 * underlined OK text link, each centered horizontally. Each element's top links to the bottom of
 * the one before it, so this chain of constraints alone sets the vertical order. The two click
 * callbacks are passed through from the caller, so the dialog's host decides what top-up and OK
 * do.
 */
package com.norvoza.ui.compose.common

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayoutScope

import com.norvoza.R
import com.norvoza.ui.compose.components.Talk360TextButton
import com.norvoza.ui.compose.theme.SpaceBlue50
import com.norvoza.ui.compose.theme.SpaceBlue80
@Composable
fun CreditLowDialogConstraintContent(
    scope: ConstraintLayoutScope,
    onHelpersChanged: () -> Unit,
    onTopUpClicked: () -> Unit,
    onOkClicked: () -> Unit
) {
    // Clears refs and helpers left from the previous pass so createRefs starts fresh.
    scope.reset()
    // Running in the scope's receiver brings createRefs and constrainAs into reach for the
    // elements below.
    with(scope) {
        //region Refs
        val (icon, title, subtext, topUp, ok) = createRefs()
        //endregion Refs

        //region Icon
        Image(
            painter = painterResource(id = R.drawable.ic_add_credit),
            contentDescription = null,
            modifier = Modifier.constrainAs(icon) {
                // The icon anchors the chain to the parent's top, so every later element is placed
                // relative to it, and moving it shifts all of them.
                top.linkTo(parent.top)
                centerHorizontallyTo(parent)
            }
        )
        //endregion Icon

        //region Text
        Text(
            text = stringResource(id = R.string.out_of_call_credit),
            modifier = Modifier.constrainAs(title) {
                // The title hangs from the icon's bottom edge with no margin, so any gap comes
                // from the image and text themselves.
                top.linkTo(icon.bottom)
                centerHorizontallyTo(parent)
            },
            style = MaterialTheme.typography.h1.copy(
                color = SpaceBlue80,
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.Center
            )
        )

        // The subtext reuses the h1 style but overrides its size and weight, so it reads as a
        // smaller, lighter line under the title.
        Text(
            text = stringResource(id = R.string.out_of_call_credit_subtext),
            modifier = Modifier.constrainAs(subtext) {
                top.linkTo(title.bottom)
                centerHorizontallyTo(parent)
            },
            style = MaterialTheme.typography.h1.copy(
                color = SpaceBlue50,
                fontSize = 12.sp,
                fontWeight = FontWeight.Normal,
                textAlign = TextAlign.Center
            )
        )
        //endregion Text

        //region Buttons
        Talk360TextButton(
            text = stringResource(id = R.string.top_up),
            modifier = Modifier
                .fillMaxWidth()
                .constrainAs(topUp) {
                    // The button fills the width and also follows the shared centering link.
                    top.linkTo(subtext.bottom)
                    centerHorizontallyTo(parent)
                },
            onClick = onTopUpClicked
        )

        // ClickableText hands onClick the tapped character offset; the lambda ignores it, so a tap
        // anywhere on the label calls onOkClicked.
        ClickableText(
            text = AnnotatedString(stringResource(id = R.string.ok)),
            modifier = Modifier.constrainAs(ok) {
                top.linkTo(topUp.bottom)
                centerHorizontallyTo(parent)
            },
            style = MaterialTheme.typography.overline.copy(
                color = SpaceBlue50,
                fontSize = 12.sp,
                fontWeight = FontWeight.Normal,
                textAlign = TextAlign.Center,
                textDecoration = TextDecoration.Underline
            ),
            onClick = {
                onOkClicked()
            }
        )
        //endregion Buttons
    }
}
