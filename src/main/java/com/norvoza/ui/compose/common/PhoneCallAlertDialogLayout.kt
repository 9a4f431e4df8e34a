/*
 * Lays out a phone-call error dialog inside a ConstraintLayout scope that the caller supplies. The
 * dialog stacks a centered title, a message, an optional action button and a close label, each
 * linked below the one before it. The title, message and button text come from the error model and
 * are resolved with the stored context. Both clickable elements report through
 * onActionButtonClicked: the action button passes the model and the close label passes null, so
 * the caller tells the two apart by nullness.
 */
package com.norvoza.ui.compose.common

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.norvoza.R
import com.norvoza.domain.features.call.model.PhoneCallErrorModel
import com.norvoza.domain.features.call.model.PhoneCallErrorModel.Companion.getActionButtonText
import com.norvoza.domain.features.call.model.PhoneCallErrorModel.Companion.getMessage
import com.norvoza.domain.features.call.model.PhoneCallErrorModel.Companion.getTitle
import com.norvoza.domain.features.call.model.PhoneCallErrorModel.Companion.isActionButtonVisible
import com.norvoza.ui.compose.components.Talk360TextButton
import com.norvoza.ui.compose.theme.SpaceBlue50
import com.norvoza.ui.compose.theme.SpaceBlue80
import com.norvoza.ui.compose.theme.Talk360Blue50

internal class PhoneCallAlertDialogLayout(
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val phoneCallErrorModel: PhoneCallErrorModel,
    private val context: Context,
    private val onActionButtonClicked: (PhoneCallErrorModel?) -> Unit
) {
    @Composable
    fun Content() {
        with(scope) {
            // The scope belongs to the caller, so it is cleared before createRefs runs again. Each
            // recomposition then creates its four references on a fresh scope.
            reset()
            // All four references are bound on every path: primaryButton is taken by either the
            // action button or an empty column.
            val (title, message, primaryButton, secondaryButton) = createRefs()
            // Only top, start and end are linked, so the title hangs from the parent's top and is
            // centered horizontally between its edges.
            Text(
                modifier = Modifier.constrainAs(title) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                },
                text = phoneCallErrorModel.getTitle(context),
                style = MaterialTheme.typography.h1.copy(
                    color = SpaceBlue80,
                    fontWeight = FontWeight.SemiBold,
                    textAlign = TextAlign.Center
                )
            )
            Text(
                modifier = Modifier.constrainAs(message) {
                    top.linkTo(title.bottom)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                },
                text = phoneCallErrorModel.getMessage(context),
                style = MaterialTheme.typography.h1.copy(
                    color = SpaceBlue50,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Normal,
                    textAlign = TextAlign.Center
                )
            )
            // The model decides through isActionButtonVisible whether a real button takes the
            // primaryButton slot.
            when {
                phoneCallErrorModel.isActionButtonVisible() -> {
                    Talk360TextButton(
                        text = phoneCallErrorModel.getActionButtonText(context),
                        modifier = Modifier
                            .fillMaxWidth()
                            .constrainAs(primaryButton) {
                                top.linkTo(message.bottom)
                            },
                        onClick = { onActionButtonClicked(phoneCallErrorModel) }
                    )
                }
                else -> {
                    // When no action button is shown, this empty, full-width column still claims
                    // primaryButton. The close label, which links to primaryButton.bottom, then
                    // has an anchor and sits directly under the message.
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .wrapContentHeight()
                            .constrainAs(primaryButton) {
                                top.linkTo(message.bottom)
                            },
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) { }
                }
            }
            // This close label always shows and reports null, whatever the model holds.
            Text(
                modifier = Modifier
                    .constrainAs(secondaryButton) {
                        // The modifiers apply from the outside in, so the 12dp vertical padding
                        // lies outside the clickable area. Only the full-width text band itself
                        // reacts to taps.
                        top.linkTo(primaryButton.bottom)
                    }
                    .padding(vertical = 12.dp)
                    .fillMaxWidth()
                    .clickable(onClick = { onActionButtonClicked(null) }),
                text = stringResource(R.string.close),
                style = MaterialTheme.typography.subtitle2.copy(
                    color = Talk360Blue50,
                    fontWeight = FontWeight.Medium,
                    textAlign = TextAlign.Center
                )
            )
        }
    }

}
