/*
 * Call duration and status text, both nullable and null by default.
 */
package com.norvoza.ui.call

data class InCallStatus(
    val duration: Int? = null,
    val status: String? = null
)
