/*
 * Wraps a Boolean callback in a function object that forwards each value unchanged.
 */
package com.norvoza.ui.purchase.add_credits.compose

private class CheckChangedAdapter(
    private val onCheckChanged: (Boolean) -> Unit
) : (Boolean) -> Unit {
    override fun invoke(checked: Boolean) {
        onCheckChanged(checked)
    }
}
