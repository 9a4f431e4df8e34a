package com.norvoza.domain.features.common

/**
 * A data class representing a device phone call log entry.
 *
 * @property number The phone number associated with the call.
 * @property type The type of call, represented by an integer code, or null if unknown.
 */
data class DevicePhoneCallLogData(
    val number: String,
    val type: Int?
)
