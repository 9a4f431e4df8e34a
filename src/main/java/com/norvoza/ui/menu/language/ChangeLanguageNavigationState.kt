/*
 * Closed set of navigation requests, which the activity handles with an exhaustive when.
 */
package com.norvoza.ui.menu.language

sealed class ChangeLanguageNavigationState {
    data object NavigateBack : ChangeLanguageNavigationState()
    data object NavigateToChangeLanguage : ChangeLanguageNavigationState()
    data object RestartApp : ChangeLanguageNavigationState()
}
