/*
 * Shows a call error described by a PhoneCallErrorModel and reports the user's answer through the
 * single onAction callback.
 */
package com.norvoza.ui.compose.common

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.constraintlayout.compose.ConstraintLayout
import com.norvoza.domain.features.call.model.PhoneCallAlertAction
import com.norvoza.domain.features.call.model.PhoneCallErrorModel
import com.norvoza.domain.features.call.model.PhoneCallErrorModel.Companion.getAction
import com.norvoza.ui.compose.components.Talk360Dialog

/**
 * The call error dialog. The action button reports the model's action; Close and dismissing
 * report NO_ACTION.
 */
@Composable
fun PhoneCallAlertDialog(
    model: PhoneCallErrorModel,
    modifier: Modifier = Modifier,
    onAction: (PhoneCallAlertAction) -> Unit,
) {
    // LocalContext can only be read during composition, so it is captured here and passed to the
    // layout object as a plain Context.
    val context = LocalContext.current
    Talk360Dialog(modifier = modifier, onDismissRequest = { onAction(PhoneCallAlertAction.NO_ACTION) }) {
        ConstraintLayout(modifier = Modifier.fillMaxWidth()) {
            // The click callback may receive null, which is reported as NO_ACTION; otherwise
            // getAction on the clicked value decides the reported action.
            PhoneCallAlertDialogLayout(this, {}, model, context) { clicked ->
                onAction(clicked?.getAction() ?: PhoneCallAlertAction.NO_ACTION)
            }.Content()
        }
    }
}
