/*
 * Carries only the validity flag of a checked promo code.
 */
package com.norvoza.domain.features.purchase.model

data class PromoCodeModel(
    val isValid: Boolean
)
