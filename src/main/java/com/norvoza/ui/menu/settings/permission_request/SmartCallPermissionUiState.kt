/*
 * Holds the resource ids the smart call permission screen renders. A default first-visit state is
 * offered alongside a restricted variant that swaps the icon, the description and the primary
 * label and adds a secondary button text.
 */
package com.norvoza.ui.menu.settings.permission_request

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.norvoza.R

/**
 * secondaryButtonText defaults to null; among the factories, only preview() and restricted() set
 * it.
 */
data class SmartCallPermissionUiState(
    @DrawableRes val icon: Int = R.drawable.ic_smart_call_permission,
    @StringRes val title: Int = R.string.smart_call_permission_title,
    @StringRes val description: Int = R.string.smart_call_permission_description,
    @StringRes val primaryButtonText: Int = R.string.smart_call_permission_go_to_the_settings,
    @StringRes val secondaryButtonText: Int? = null,
) {

    companion object {
        fun initial() = SmartCallPermissionUiState()

        fun preview() = SmartCallPermissionUiState(
            secondaryButtonText = R.string.smart_call_permission_restricted_secondary_button_text
        )

        /**
         * The title passed here equals the default, so restricted() differs from initial() only in
         * icon, description and the two button texts.
         */
        fun restricted() = SmartCallPermissionUiState(
            title = R.string.smart_call_permission_title,
            description = R.string.smart_call_permission_restricted_description,
            icon = R.drawable.ic_smart_call_permission_restricted,
            primaryButtonText = R.string.smart_call_permission_restricted_primary_button_text,
            secondaryButtonText = R.string.smart_call_permission_restricted_secondary_button_text
        )
    }
}
