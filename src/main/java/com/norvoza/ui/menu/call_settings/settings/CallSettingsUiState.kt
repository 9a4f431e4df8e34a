/*
 * Keeps the call settings screen state as one immutable value: three nullable toggle flags, an
 * optional info dialog model and the permissions still to be explained. Factory functions supply
 * the starting state, preview sample data and the content for the two info dialogs, each a title
 * plus an ordered list of string resources.
 */
package com.norvoza.ui.menu.call_settings.settings

import com.norvoza.R
import com.norvoza.domain.features.callsettings.model.CallSettingsInfoDialogModel

data class CallSettingsUiState(
    val isInternationalSmartCall: Boolean?,
    val isSmartTopUp: Boolean?,
    val isSmartTopUpCanBeEnabled: Boolean?,
    val infoDialogModel: CallSettingsInfoDialogModel? = null,
    val permissionsToExplain: List<String> = emptyList()
) {
    /**
     * Computed rather than stored, so the permission dialog shows exactly while
     * permissionsToExplain has entries, and emptying the list hides it.
     */
    val isPermissionExplanationDialogVisible: Boolean
        get() = permissionsToExplain.isNotEmpty()

    companion object {
        // Every flag starts false, with no info dialog and no permissions to explain.
        fun initial(): CallSettingsUiState =
            CallSettingsUiState(
                isInternationalSmartCall = false,
                isSmartTopUp = false,
                isSmartTopUpCanBeEnabled = false,
            )

        fun preview(): CallSettingsUiState =
            CallSettingsUiState(
                isInternationalSmartCall = true,
                isSmartTopUp = false,
                isSmartTopUpCanBeEnabled = true,
            )

        fun internationalSmartCallDialogData() =
            CallSettingsInfoDialogModel(
                titleRes = R.string.international_smart_call_info_dialog_title,
                descriptionResList =
                    listOf(
                        R.string.international_smart_call_info_dialog_01,
                        R.string.international_smart_call_info_dialog_02,
                        R.string.international_smart_call_info_dialog_03,
                    ),
            )

        // Same shape as the international dialog, but with four description paragraphs instead of
        // three.
        fun smartTopUpDialogData() =
            CallSettingsInfoDialogModel(
                titleRes = R.string.smart_top_up_info_dialog_title,
                descriptionResList =
                    listOf(
                        R.string.smart_top_up_info_dialog_01,
                        R.string.smart_top_up_info_dialog_02,
                        R.string.smart_top_up_info_dialog_03,
                        R.string.smart_top_up_info_dialog_04,
                    ),
            )
    }
}
