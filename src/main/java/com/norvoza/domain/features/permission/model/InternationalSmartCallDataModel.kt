/*
 * Pairs an enabled flag, false unless given, with a required timestamp.
 */
package com.norvoza.domain.features.permission.model

data class InternationalSmartCallDataModel(
    val isEnabled: Boolean = false,
    val timestamp: Long
)
