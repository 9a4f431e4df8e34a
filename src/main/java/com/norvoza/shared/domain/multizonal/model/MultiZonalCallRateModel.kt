/*
 * One rate tied to a single prefix and call category; network and the flat-rate flag are nullable.
 */
package com.norvoza.shared.domain.multizonal.model

data class MultiZonalCallRateModel(
    val prefix: Long,
    val rate: Double,
    val type: CallRateType,
    val network: String?,
    val isFlatRate: Boolean?
)
