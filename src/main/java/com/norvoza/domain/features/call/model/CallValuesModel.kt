/*
 * Pairs a call length with a rating as two plain integers.
 */
package com.norvoza.domain.features.call.model

data class CallValuesModel(
    val callLength: Int,
    val rating: Int
)
