/*
 * Argument-free callback that forwards to the main view model's manage-preferences handler.
 */
package com.norvoza.ui.main

internal class ManagePreferencesAction(
    private val viewModel: MainViewModel,
) : () -> Unit {

    override fun invoke() {
        viewModel.onManagePreferencesClicked()
    }
}
