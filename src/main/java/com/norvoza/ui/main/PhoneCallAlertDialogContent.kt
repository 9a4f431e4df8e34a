package com.norvoza.ui.main

import androidx.compose.runtime.Composable
import com.norvoza.domain.features.call.model.PhoneCallErrorModel
import com.norvoza.ui.compose.common.PhoneCallAlertDialog

internal class PhoneCallAlertDialogContent(
    private val errorCode: Int,
    private val userHasFreeMinutes: Boolean,
    private val activity: MainActivity,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // Rebuilt on every recomposition; errorCode is passed both raw and as mapped by
        // PhoneCallErrorModel.from.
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
