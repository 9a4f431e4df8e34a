/*
 * Wraps a list of inbound MSISDN strings, which may be empty.
 */
package com.norvoza.shared.domain.pstn.model

data class InboundMsisdnsModel(
    val inboundMsisdns: List<String>
)
