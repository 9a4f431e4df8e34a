/*
 * Exception with an optional numeric status, which stays -1 when none is given.
 */
package com.norvoza.webrtc.webrtc

class WebRTCException : Exception {

    var status = -1

    constructor(reason: String?) : super(reason) {}
    constructor(reason: String?, status: Int) : super(reason) {
        this.status = status
    }
}
