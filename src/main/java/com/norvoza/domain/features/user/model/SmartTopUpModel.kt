/*
 * Holds smart top-up settings: version, threshold and supported payment types.
 */
package com.norvoza.domain.features.user.model

data class SmartTopUpModel(
    val version: String,
    val topUpThreshold: Long,
    val supportedPaymentTypes: List<SupportedPaymentTypeModel>
)
