/*
 * Holds the settings screen's state as an immutable data class, plus factory functions for its
 * starting state, a filled sample state and four info dialogs. Each info dialog is a title string
 * resource paired with an ordered list of body string resources, the same type the state carries
 * in infoDialogModel. Whether the permission explanation dialog shows is computed from
 * permissionsToExplain rather than stored, so the two cannot disagree.
 */
package com.norvoza.ui.menu.settings.settings

import com.norvoza.R
import com.norvoza.domain.features.callsettings.model.SettingsInfoDialogModel
import com.norvoza.domain.features.libphonenumber.model.CountryDomainModel

/**
 * Most flags are nullable Booleans, but isLoading must always be given a non-null value and has no
 * default, while showSmartCallConfirmEnableDialog defaults to false.
 */
data class SettingsUiState(
    val isInternationalSmartCall: Boolean?,
    val isInternationalSmartCallFeatureEnabled: Boolean?,
    val isSmartTopUp: Boolean?,
    val isSmartTopUpCanBeEnabled: Boolean?,
    val isSmartCallEnabled: Boolean?,
    val isAnonymousCallingEnabled: Boolean?,
    val isSmartCallFeatureEnabled: Boolean?,
    val isAnonymousCallingFeatureEnabled: Boolean?,
    val infoDialogModel: SettingsInfoDialogModel? = null,
    val permissionsToExplain: List<String> = listOf(),
    val selectedLanguage: CountryDomainModel? = null,
    val shouldReloadPageButtonBeVisible: Boolean?,
    val isLoading: Boolean,
    val showSmartCallConfirmEnableDialog: Boolean = false,
) {
    /**
     * Recomputed on every read: an empty list gives false and a list with one entry gives true, so
     * showing or hiding the dialog means copying the state with a different list.
     */
    val isPermissionExplanationDialogVisible: Boolean
        get() = permissionsToExplain.isNotEmpty()

    companion object {
        // Every flag starts as false rather than null, with no dialog and no permissions to
        // explain; selectedLanguage keeps its null default.
        fun initial() = SettingsUiState(
            isInternationalSmartCall = false,
            isInternationalSmartCallFeatureEnabled = false,
            isSmartTopUp = false,
            isSmartTopUpCanBeEnabled = false,
            isSmartCallEnabled = false,
            isAnonymousCallingEnabled = false,
            isSmartCallFeatureEnabled = false,
            isAnonymousCallingFeatureEnabled = false,
            infoDialogModel = null,
            permissionsToExplain = listOf(),
            shouldReloadPageButtonBeVisible = false,
            isLoading = false,
            showSmartCallConfirmEnableDialog = false,
        )

        // A filled sample with all feature flags on but some toggles off, and a Netherlands
        // language entry whose flag path points to an asset file.
        fun preview() = SettingsUiState(
            isInternationalSmartCall = true,
            isInternationalSmartCallFeatureEnabled = true,
            isSmartTopUp = false,
            isSmartTopUpCanBeEnabled = true,
            isSmartCallEnabled = false,
            isAnonymousCallingEnabled = false,
            isSmartCallFeatureEnabled = true,
            isAnonymousCallingFeatureEnabled = true,
            infoDialogModel = null,
            permissionsToExplain = listOf(),
            selectedLanguage = CountryDomainModel(
                countryName = "Netherlands",
                countryCode = "NL",
                countryFlagPath = "file:///android_asset/flag_nl.svg"
            ),
            shouldReloadPageButtonBeVisible = true,
            isLoading = false,
            showSmartCallConfirmEnableDialog = false,
        )

        // Each call builds a new model from the same three body resources, in the order given.
        fun internationalSmartCallDialogData() = SettingsInfoDialogModel(
            title = R.string.international_smart_call_info_dialog_title,
            list = listOf(
                R.string.international_smart_call_info_dialog_01,
                R.string.international_smart_call_info_dialog_02,
                R.string.international_smart_call_info_dialog_03,
            )
        )

        fun smartTopUpDialogData() = SettingsInfoDialogModel(
            title = R.string.smart_top_up_info_dialog_title,
            list = listOf(
                R.string.smart_top_up_info_dialog_01,
                R.string.smart_top_up_info_dialog_02,
                R.string.smart_top_up_info_dialog_03,
                R.string.smart_top_up_info_dialog_04,
            )
        )

        // The list keeps the order written here, so entry 05 comes third, before 03 and 04; the
        // numbers in the resource names do not decide the order.
        fun smartCallDialogData() = SettingsInfoDialogModel(
            title = R.string.smart_call_info_dialog_title,
            list = listOf(
                R.string.smart_call_info_dialog_01,
                R.string.smart_call_info_dialog_02,
                R.string.smart_call_info_dialog_05,
                R.string.smart_call_info_dialog_03,
                R.string.smart_call_info_dialog_04,
            )
        )

        fun anonymousCallingDialogData() = SettingsInfoDialogModel(
            title = R.string.anonymous_calling_info_dialog_title,
            list = listOf(
                R.string.anonymous_calling_info_dialog_01,
                R.string.anonymous_calling_info_dialog_02,
                R.string.anonymous_calling_info_dialog_03,
            )
        )
    }
}
