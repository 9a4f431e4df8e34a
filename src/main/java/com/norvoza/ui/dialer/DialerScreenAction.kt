package com.norvoza.ui.dialer

/**
 * User actions sent from the dialer screen. The class is sealed, so an exhaustive when must cover
 * every action.
 */
sealed class DialerScreenAction {
    /**
     * Fired when a key is tapped.
     *
     * @param key The selected key.
     */
    data class KeySelected(val key: Int) : DialerScreenAction()

    /**
     * Fired when text input string is changed.
     *
     * @param input String representing the text input.
     */
    data class PhoneNumberInputChanged(val input: String) : DialerScreenAction()

    /**
     * Fired when request to make call is made.
     *
     * @param phoneNumber Phone number to call.
     */
    data class CallClicked(val phoneNumber: String) : DialerScreenAction()

    /**
     * Fired when edit number is clicked. It carries no data, so one shared object stands for every
     * click.
     */
    data object EditNumberClicked : DialerScreenAction()

    /**
     * Fired when buy credit is clicked.
     */
    data object BuyCreditClicked : DialerScreenAction()

    /*
     * Fired when the call anyway button is clicked.
     */
    data object CallAnywayClicked : DialerScreenAction()

    /**
     * Dismisses PermissionExplanationDialog.
     */
    data object PermissionExplanationDialogDismissed : DialerScreenAction()

    /**
     * Continue pressed on PermissionExplanationDialog.
     */
    data object PermissionExplanationDialogContinueClicked : DialerScreenAction()
}
