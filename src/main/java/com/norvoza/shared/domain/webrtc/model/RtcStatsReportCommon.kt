package com.norvoza.shared.domain.webrtc.model

/**
 * A platform-neutral WebRTC stats report: one entry per RTCStats, looked up by id through [statsById].
 */
data class RtcStatsReportCommon(val stats: List<RtcStatCommon>) {
    val statsById: Map<String, RtcStatCommon> = stats.associateBy { it.id }
}

data class RtcStatCommon(
    val id: String,
    val type: String,
    val members: Map<String, Any?>
)

// Typed reads of stats members: a missing member or one of another type gives null.
fun Map<String, Any?>.num(key: String): Double? = when (val v = this[key]) {
    is Number -> v.toDouble()
    is String -> v.toDoubleOrNull()
    else -> null
}

fun Map<String, Any?>.lng(key: String): Long? = when (val v = this[key]) {
    is Number -> v.toLong()
    is String -> v.toLongOrNull()
    else -> null
}

fun Map<String, Any?>.str(key: String): String? = this[key]?.toString()

fun Map<String, Any?>.bool(key: String): Boolean? = when (val v = this[key]) {
    is Boolean -> v
    is String -> v.toBooleanStrictOrNull()
    else -> null
}
