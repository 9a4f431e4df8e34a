/*
 * Immutable UI state for the dialer screen: loading, success and empty-number flags.
 */
package com.norvoza.ui.dialer

data class DialerViewState(val loading: Boolean = false, val success: Boolean = false, val isNumberEmpty: Boolean = false)
