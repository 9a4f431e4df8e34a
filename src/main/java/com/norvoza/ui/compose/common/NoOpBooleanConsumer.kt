/*
 * A Boolean callback that ignores its argument, used here for the disabled switch.
 */
package com.norvoza.ui.compose.common

object NoOpBooleanConsumer : (Boolean) -> Unit {
    override fun invoke(checked: Boolean) {}
}
