/*
 * Immutable record of one call-history entry: its call id, time, number, duration, and optional
 * cost, currency and error text.
 */
package com.norvoza.data.local.db.model

import java.util.Date

data class HistoryEntity(
    val id: Int = 0,

    val msisdn: String = "",

    val callId: String?,

    val dateTime: Date?,

    val number: String?,

    val username: String? = null,

    val duration: Int,

    val cost: String? = null,

    val error: String?,

    val costCurrency: String? = null,

    val hasBackendInfo: Boolean,

    val contactName: String? = null,
    )
