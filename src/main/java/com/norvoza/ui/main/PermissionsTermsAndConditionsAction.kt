package com.norvoza.ui.main

internal class PermissionsTermsAndConditionsAction(
    private val viewModel: MainViewModel,
) : () -> Unit {

    /**
     * Same view model call as TermsAndConditionsAction, kept as its own class instance.
     */
    override fun invoke() {
        viewModel.onTermsAndConditionsClicked()
    }
}
