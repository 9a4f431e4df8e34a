/*
 * Describes one call-history entry with its duration, cost and error. dateTime defaults to the
 * moment the object is built.
 */
package com.norvoza.data.local.model

import java.util.Date

data class HistoryEntity(
    val id: Int = 0,
    val msisdn: String = "",
    val callId: String?,
    val dateTime: Date? = Date(),
    val number: String?,
    val username: String? = null,
    val duration: Int,
    val cost: String? = null,
    val error: String?,
)
