/*
 * Copies each stat of a WebRTC report into the common report, keeping its id, type and members.
 */
package com.norvoza.webrtc.webrtc

import com.norvoza.shared.domain.webrtc.model.RtcStatCommon
import com.norvoza.shared.domain.webrtc.model.RtcStatsReportCommon

import org.webrtc.RTCStats
import org.webrtc.RTCStatsReport

// Maps a WebRTC stats report into the common statistics report
fun RTCStatsReport.toCommon(): RtcStatsReportCommon {
    // The map's keys are dropped because each stat keeps its own id, and the list follows the
    // map's iteration order.
    return RtcStatsReportCommon(stats = this.statsMap.values.map { it: RTCStats ->
        RtcStatCommon(
            id = it.id,
            type = it.type,
            members = it.members as Map<String, Any?>
        )
    })
}
