package com.norvoza.shared.domain.webrtc.model

/**
 * A call-quality score (0–5) with the penalties that lowered it and the metrics it was computed from.
 */
data class CallQualityResult(
    val score: Double,
    val penalties: Map<String, Double>,
    val metrics: Map<String, Any?>
)
