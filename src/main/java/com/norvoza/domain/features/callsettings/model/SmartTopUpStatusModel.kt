/*
 * Smart top-up status as read, giving autopay state and eligibility.
 */
package com.norvoza.domain.features.callsettings.model

data class SmartTopUpStatusModel(
        val autopayEnabled: Boolean,
        val autopayCanBeEnabled: Boolean,
)
