/*
 * Pairs a payment type's icon with whether it allows smart top-up.
 */
package com.norvoza.domain.features.user.model

data class SupportedPaymentTypeModel(
    val icon: String,
    val smartTopUpEnabled: Boolean
)
