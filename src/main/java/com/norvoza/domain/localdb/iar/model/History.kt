/*
 * A call-history record. _id defaults to 0 and msisdn to an empty string; every other field must
 * be given.
 */
package com.norvoza.domain.localdb.iar.model

import java.util.Date

data class History(
	val _id: Int = 0,
	val msisdn: String = "",
	val callId: String?,
	val dateTime: Date?,
	val number: String?,
	val duration: Int,
	val cost: String?,
	val error: String?
)
