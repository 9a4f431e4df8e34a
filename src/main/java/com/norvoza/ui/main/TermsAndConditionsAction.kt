/*
 * Argument-free callback that forwards to the main view model's terms-and-conditions handler.
 */
package com.norvoza.ui.main

internal class TermsAndConditionsAction(
    private val viewModel: MainViewModel,
) : () -> Unit {

    override fun invoke() {
        viewModel.onTermsAndConditionsClicked()
    }
}
