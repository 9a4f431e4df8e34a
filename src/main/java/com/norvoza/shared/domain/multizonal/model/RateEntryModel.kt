/*
 * One rate shared by several prefixes on an optional network; the flat-rate flag defaults to null.
 */
package com.norvoza.shared.domain.multizonal.model

data class RateEntryModel(
    val network: String?,
    val rate: Double,
    val prefixes: List<Long>,
    val isFlatRate: Boolean? = null
)
