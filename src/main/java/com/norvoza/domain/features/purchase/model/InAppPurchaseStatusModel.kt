/*
 * Holds a purchase status as a plain string, so the type does not restrict its values.
 */
package com.norvoza.domain.features.purchase.model

data class InAppPurchaseStatusModel(
    val status: String
)
