/*
 * Holds start, mobile and landline fee values as plain strings.
 */
package com.norvoza.domain.phonefee.model

data class CallFeeData(
    val startFee: String,
    val mobile: String,
    val landLine: String,
)
