/*
 * Callback contract for call progress, termination, errors and connection quality;
 * CallHandlerService both implements it and forwards to another implementation.
 */
package com.norvoza.webrtc

import com.norvoza.shared.domain.webrtc.model.CallConnectionQuality

interface CallEventListener {

    fun onRinging()

    fun onAnswered()

    fun onHangup()

    fun onHangupOtherEnd()

    fun onHold()

    fun onError(error: String?, status: Int)

    fun onCallQuality(quality: CallConnectionQuality)

    fun onCallQualityScore(score: Double)
}
