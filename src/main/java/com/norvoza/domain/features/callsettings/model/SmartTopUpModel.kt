/*
 * Result of saving smart top-up, holding only the autopay state.
 */
package com.norvoza.domain.features.callsettings.model

data class SmartTopUpModel(
        val autopayEnabled: Boolean,
)
