/*
 * Callbacks for PSTN call progress: start, ringing, answer, hold, hangup by either side, lost
 * internet and coded errors.
 */
package com.norvoza.webrtc.pstn

interface PstnCallEventListener {

    fun onAnswered()
    fun onRinging()
    fun onHold()
    fun onHangup()
    fun onHangupOtherEnd()
    fun onConnected()
    fun onInternetConnectionLost()
    fun onError(error: String?, status: Int)
    fun onCallStarted()


}
