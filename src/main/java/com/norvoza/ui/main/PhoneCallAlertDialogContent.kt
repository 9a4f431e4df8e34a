/*
 * Turns a call error code and the free-minutes flag into an error model, then shows the call alert
 * dialog whose actions go to the main view model.
 */
package com.norvoza.ui.main

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.norvoza.domain.features.call.model.PhoneCallErrorModel
import com.norvoza.ui.compose.common.PhoneCallAlertDialog

internal class PhoneCallAlertDialogContent(
    private val errorCode: Int,
    private val userHasFreeMinutes: Boolean,
    private val activity: MainActivity,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // The raw code is kept beside whatever PhoneCallErrorModel.from maps it to, so the dialog
        // receives both.
        val model = PhoneCallErrorModel(
            errorCode,
            PhoneCallErrorModel.from(errorCode),
            userHasFreeMinutes,
        )
        PhoneCallAlertDialog(
            model = model,
            onAction = activity.viewModel::onPhoneCallAlertAction,
        )
    }
}

/**
 * The call error dialog of the main screen, drawn by [PhoneCallAlertDialogContent].
 */
@Composable
internal fun phoneCallAlertDialogContent(errorCode: Int, userHasFreeMinutes: Boolean, mainActivity: MainActivity) {
    // Keyed on all three inputs, so a new content object is made only when one of them changes.
    remember(errorCode, userHasFreeMinutes, mainActivity) {
        PhoneCallAlertDialogContent(errorCode, userHasFreeMinutes, mainActivity)
    }.invoke()
}
