package com.norvoza.shared.domain.webrtc.model

/**
 * The quality a call shows in the in-call pill.
 */
enum class CallConnectionQuality {
    POOR, AVERAGE, GOOD, DISCONNECTED
}

/**
 * Maps a CallQualityCalculator score (0–5) to the pill: a sample taken while ICE is not connected is
 * DISCONNECTED; otherwise 4 and above is GOOD (at most one light penalty), 2 and above AVERAGE, below POOR.
 */
fun mapQualityState(score: Double, isConnected: Boolean): CallConnectionQuality = when {
    !isConnected -> CallConnectionQuality.DISCONNECTED
    score >= 4.0 -> CallConnectionQuality.GOOD
    score >= 2.0 -> CallConnectionQuality.AVERAGE
    else -> CallConnectionQuality.POOR
}
