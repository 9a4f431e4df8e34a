/*
 * Holds the smart top-up switch state, plus its threshold and amount as strings.
 */
package com.norvoza.domain.features.purchase.model

data class SmartTopUpDetailsModel(
    val smartTopUpSwitcherState: Boolean,
    val smartTopUpThreshold: String,
    val smartTopUpAmount: String,
)
