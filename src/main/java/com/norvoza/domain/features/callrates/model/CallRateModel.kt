package com.norvoza.domain.features.callrates.model

/**
 * Model class representing call rates for a specific country or category.
 *
 * @param mobile The rate for calls to mobile numbers, can be null if not applicable.
 * @param landline The rate for calls to landline numbers, can be null if not applicable.
 * @param startFee The initial connection fee charged per call, can be null.
 * @param code The dialing code associated with this rate plan, can be null.
 * @param premium The rate for premium rate numbers, can be null if not applicable.
 */
data class CallRateModel(
    val mobile: Double?,
    val landline: Double?,
    val startFee: Double?,
    val code: String?,
    val premium: Double? = null
)
