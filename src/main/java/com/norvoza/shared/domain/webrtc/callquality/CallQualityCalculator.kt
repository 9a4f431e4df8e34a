/*
 * Turns one WebRTC stats snapshot into a quality score from 5 down to 0, plus a map of named
 * penalties and a map of raw metrics. computeQualityScore first finds the active candidate pair to
 * get round-trip time and available bitrate. It then walks every inbound-rtp and outbound-rtp
 * entry to gather loss, bitrate, jitter and video frame counts, and subtracts fixed penalties from
 * 5. Bitrate comes from the change in byte counters between calls, so lastCounters keeps state per
 * stats id across calls, and the first snapshot for any id reports a bitrate of zero.
 */
package com.norvoza.shared.domain.webrtc.callquality

import com.norvoza.shared.core.TimeProvider
import com.norvoza.shared.domain.webrtc.model.CallQualityResult
import com.norvoza.shared.domain.webrtc.model.RtcStatsReportCommon
import com.norvoza.shared.domain.webrtc.model.bool
import com.norvoza.shared.domain.webrtc.model.lng
import com.norvoza.shared.domain.webrtc.model.num
import com.norvoza.shared.domain.webrtc.model.str
import kotlin.math.max

/**
 * Interprets raw WebRTC stats into a call-quality score (0–5, higher = better)
 * plus penalty/metric breakdown.
 */
object CallQualityCalculator {

    /**
     * applyLossPenalty checks these tiers from highest to lowest, so each direction and kind gets
     * at most one loss penalty: 6% loss costs 2 points, not 2 plus 1.
     */
    private const val LOSS_PENALTY_HIGH = 0.20    // >=20%: -5
    private const val LOSS_PENALTY_MED = 0.05     // >=5%: -2
    private const val LOSS_PENALTY_LOW = 0.01     // >=1%: -1

    /**
     * Both comparisons are strictly greater-than: 320 ms costs 2, 200 ms costs 1, and exactly 150
     * ms costs nothing.
     */
    private const val RTT_PENALTY_HIGH_MS = 300.0   // -2
    private const val RTT_PENALTY_MEDIUM_MS = 150.0 // -1

    // Audio thresholds
    private const val AUDIO_JITTER_HIGH_MS = 50.0   // -0.5
    private const val AUDIO_JITTER_MED_MS = 30.0    // -0.2
    /**
     * Only a received audio bitrate from 1 to 7999 bps is penalized. Zero is exempt, and that
     * includes the first snapshot, which has no earlier counter to compare with.
     */
    private const val AUDIO_LOW_BITRATE_BPS = 8_000.0 // small penalty window (1..7999)

    private val timeProvider = TimeProvider()

    /** (bytes, epochMillis) keyed by stats id, used to derive bitrate from successive snapshots. */
    private val lastCounters = mutableMapOf<String, Pair<Long, Long>>()

    /**
     * Every call updates lastCounters for each rtp entry, so the interval between calls sets the
     * window the bitrates are measured over. Example: RTT 200 ms, inbound audio loss 3% and jitter
     * 40 ms give 5 − 1 − 1 − 0.2 = 2.8.
     */
    fun computeQualityScore(report: RtcStatsReportCommon): CallQualityResult {
        val selectedPair = findSelectedCandidatePair(report)

        // --- Connection/path stats ---
        var rttMs: Double? = (selectedPair?.num("currentRoundTripTime"))?.times(1000)
        var rttSource: String? = if (rttMs != null) "candidate-pair" else null

        val availIncomingBitrateBps: Double? = selectedPair?.num("availableIncomingBitrate")
        val availOutgoingBitrateBps: Double? = selectedPair?.num("availableOutgoingBitrate")

        // Fallback RTT: any remote-inbound-rtp entry
        if (rttMs == null) {
            // This takes the first remote-inbound-rtp entry of any media kind and is used only
            // when the candidate pair had no RTT.
            val remoteRtt = report.stats.firstOrNull { it.type == "remote-inbound-rtp" }
                ?.members?.num("roundTripTime")
            if (remoteRtt != null) {
                rttMs = remoteRtt * 1000.0
                rttSource = "remote-inbound-rtp"
            }
        }

        // --- Media stats ---
        var inAudioLoss = 0.0
        var inVideoLoss = 0.0
        var outAudioLoss = 0.0
        var outVideoLoss = 0.0

        var recvAudioBps = 0.0
        var recvVideoBps = 0.0
        var sendAudioBps = 0.0
        var sendVideoBps = 0.0

        var audioJitterMs = 0.0
        var fps = 0.0
        var framesDecoded = 0.0
        var framesDropped = 0.0

        // Loss ratios keep the worst stream and bitrates are summed across streams. For video, fps
        // keeps the value of the last entry that reports one.
        for (s in report.stats) {
            when (s.type) {
                "inbound-rtp" -> {
                    val kind = s.members.str("kind") ?: s.members.str("mediaType")
                    val lost = s.members.num("packetsLost") ?: 0.0
                    val recv = s.members.num("packetsReceived") ?: 0.0
                    // 5 lost and 95 received gives 0.05. When both counts are zero, the ratio is 0
                    // rather than a division by zero.
                    val loss = if (lost + recv > 0) lost / (lost + recv) else 0.0
                    val bytes = s.members.lng("bytesReceived") ?: 0L
                    // This runs for every inbound entry, even one whose kind is neither audio nor
                    // video, so its counter is still refreshed.
                    val bps = recentBitrateBpsFor(s.id, bytes)

                    when (kind) {
                        "audio" -> {
                            inAudioLoss = max(inAudioLoss, loss)
                            recvAudioBps += bps
                            audioJitterMs = max(
                                audioJitterMs,
                                (s.members.num("jitter") ?: 0.0) * 1000.0
                            )
                        }
                        "video" -> {
                            inVideoLoss = max(inVideoLoss, loss)
                            recvVideoBps += bps
                            s.members.num("framesPerSecond")?.let { fps = it }
                            framesDropped += s.members.num("framesDropped") ?: 0.0
                            framesDecoded += s.members.num("framesDecoded") ?: 0.0
                        }
                    }
                }

                "outbound-rtp" -> {
                    val kind = s.members.str("kind") ?: s.members.str("mediaType")
                    val sentBytes = s.members.lng("bytesSent") ?: 0L
                    val bps = recentBitrateBpsFor(s.id, sentBytes)

                    val remoteRef = s.members.str("remoteId")
                    // Outbound loss is read from the remote entry that remoteId points to. If that
                    // entry or either of its counts is missing, the loss is 0.
                    val remote = remoteRef?.let { report.statsById[it] }
                    val pl = remote?.members?.num("packetsLost")
                    val pr = remote?.members?.num("packetsReceived")
                    val lossOut = if (pl != null && pr != null && (pl + pr) > 0) pl / (pl + pr) else 0.0

                    when (kind) {
                        "audio" -> {
                            sendAudioBps += bps
                            outAudioLoss = max(outAudioLoss, lossOut)
                        }
                        "video" -> {
                            sendVideoBps += bps
                            outVideoLoss = max(outVideoLoss, lossOut)
                        }
                    }
                }

                else -> Unit
            }
        }

        // --- Score ---
        var score = 5.0
        val penalties = mutableMapOf<String, Double>()

        // This local function changes the score and penalties of the enclosing call.
        fun applyLossPenalty(prefix: String, lossRatio: Double) {
            when {
                lossRatio >= LOSS_PENALTY_HIGH -> {
                    score -= 5.0; penalties["$prefix-loss>=20%"] = 5.0
                }
                lossRatio >= LOSS_PENALTY_MED -> {
                    score -= 2.0; penalties["$prefix-loss>=5%"] = 2.0
                }
                lossRatio >= LOSS_PENALTY_LOW -> {
                    score -= 1.0; penalties["$prefix-loss>=1%"] = 1.0
                }
            }
        }

        if (rttMs != null) {
            when {
                rttMs > RTT_PENALTY_HIGH_MS -> {
                    score -= 2.0; penalties["very-high-rtt"] = 2.0
                }
                rttMs > RTT_PENALTY_MEDIUM_MS -> {
                    score -= 1.0; penalties["high-rtt"] = 1.0
                }
            }
        }

        applyLossPenalty("in-audio", inAudioLoss)
        applyLossPenalty("in-video", inVideoLoss)
        applyLossPenalty("out-audio", outAudioLoss)
        applyLossPenalty("out-video", outVideoLoss)

        // Audio-specific
        if (inAudioLoss >= 0.002 && inAudioLoss < LOSS_PENALTY_LOW) {
            score -= 0.2; penalties["in-audio-loss>0.2%"] = 0.2
        }
        when {
            audioJitterMs > AUDIO_JITTER_HIGH_MS -> { score -= 0.5; penalties["audio-jitter>50ms"] = 0.5 }
            audioJitterMs > AUDIO_JITTER_MED_MS  -> { score -= 0.2; penalties["audio-jitter>30ms"] = 0.2 }
        }
        // The range is 1.0 to 7999.0 inclusive.
        if (recvAudioBps in 1.0..(AUDIO_LOW_BITRATE_BPS - 1.0)) {
            score -= 0.5; penalties["audio-bitrate-low"] = 0.5
        }

        // Video-specific
        if (fps > 0 && framesDecoded > 0) {
            val dropRate = framesDropped / (framesDecoded + framesDropped)
            when {
                dropRate > 0.25 -> { score -= 1.5; penalties["video-drops-high"] = 1.5 }
                dropRate > 0.10 -> { score -= 0.5; penalties["video-drops"] = 0.5 }
            }
            if (fps < 12.0) { score -= 1.0; penalties["low-fps"] = 1.0 }
        }

        // Bandwidth headroom (light weight)
        val incomingBps = recvAudioBps + recvVideoBps
        // Adding 1.0 keeps the division defined when the available bitrate is 0. Using 950,000 bps
        // of 1,000,000 available gives about 0.95, which is above 0.9, so this costs 0.5.
        if (availIncomingBitrateBps != null && incomingBps > 0 && (incomingBps / (availIncomingBitrateBps + 1.0)) > 0.9) {
            score -= 0.5; penalties["incoming-congestion"] = 0.5
        }
        val outgoingBps = sendAudioBps + sendVideoBps
        if (availOutgoingBitrateBps != null && outgoingBps > 0 && (outgoingBps / (availOutgoingBitrateBps + 1.0)) > 0.9) {
            score -= 0.5; penalties["outgoing-congestion"] = 0.5
        }

        // Penalties can add up to more than 5; four loss penalties of 5 alone reach 20. The clamp
        // keeps the score within 0 to 5.
        score = score.coerceIn(0.0, 5.0)

        val metrics = buildMap<String, Any?> {
            // A missing RTT stays null in the metrics map instead of being dropped.
            put("rttMs", rttMs?.roundToInt())
            // rttSource is only reported when an RTT was found
            if (rttSource != null) put("rttSource", rttSource)
            put("inAudioLoss", inAudioLoss)
            put("inVideoLoss", inVideoLoss)
            put("outAudioLoss", outAudioLoss)
            put("outVideoLoss", outVideoLoss)
            put("recvAudioBps", recvAudioBps.roundToInt())
            put("recvVideoBps", recvVideoBps.roundToInt())
            put("sendAudioBps", sendAudioBps.roundToInt())
            put("sendVideoBps", sendVideoBps.roundToInt())
            put("audioJitterMs", audioJitterMs.roundToInt())
            put("fps", fps)
        }

        return CallQualityResult(score = score, penalties = penalties.toMap(), metrics = metrics)
    }

    /**
     * Three lookups run in order of preference: the pair named by the transport entry, then a
     * succeeded pair flagged as selected or nominated, then any succeeded pair. If none matches,
     * the result is null, and RTT and available bitrate then stay unset.
     */
    private fun findSelectedCandidatePair(report: RtcStatsReportCommon): Map<String, Any?>? {
        // 1) transport.selectedCandidatePairId
        val transport = report.stats.firstOrNull { it.type == "transport" }
        val selId = transport?.members?.str("selectedCandidatePairId")
        // If the transport names an id that is not in statsById, the search falls through to the
        // next lookup.
        if (selId != null) report.statsById[selId]?.let { return it.members }

        // 2) candidate-pair that is succeeded & selected/nominated
        report.stats.firstOrNull {
            it.type == "candidate-pair" &&
                    it.members["state"] == "succeeded" &&
                    (it.members.bool("selected") == true || it.members.bool("nominated") == true)
        }?.let { return it.members }

        // 3) first succeeded
        return report.stats.firstOrNull { it.type == "candidate-pair" && it.members["state"] == "succeeded" }?.members
    }

    /**
     * The result is bits per second: bytes × 8 × 1000 ÷ ms. For example, 25,000 bytes over 2000 ms
     * gives 100,000 bps. A counter that goes backwards counts as 0 bytes, a zero interval counts
     * as 1 ms, and entries are never removed from lastCounters.
     */
    private fun recentBitrateBpsFor(id: String, totalBytes: Long): Double {
        val now = timeProvider.currentTimeMillis()
        val previous = lastCounters[id]
        lastCounters[id] = totalBytes to now
        if (previous == null) return 0.0
        val (prevBytes, prevTime) = previous
        val deltaBytes = (totalBytes - prevBytes).coerceAtLeast(0)
        val deltaMillis = (now - prevTime).coerceAtLeast(1)
        return (deltaBytes * 8_000.0) / deltaMillis
    }

    /**
     * kotlin.math.round rounds ties to the even neighbour, so 2.5 becomes 2 and 3.5 becomes 4.
     */
    private fun Double.roundToInt(): Int = kotlin.math.round(this).toInt()
}
