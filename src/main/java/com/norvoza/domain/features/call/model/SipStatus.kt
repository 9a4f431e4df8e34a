/*
 * Categories that SIP response codes collapse into; each one picks an alert's title, message and
 * action.
 */
package com.norvoza.domain.features.call.model

enum class SipStatus {
    NO_CREDIT,
    CALL_FAILED,
    INVALID_NUMBER,
    INVALID_CONNECTION,
    UNREACHABLE,
    UNREACHABLE_WITH_SUPPORT,
    BUSY,
    PRECONDITION_FAILED,
    OTHER
}
