/*
 * Holds the list of inbound numbers read from the inbound_msisdns JSON array.
 */
package com.norvoza.shared.data.model.pstn

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * If the inbound_msisdns key is missing, the list decodes as empty rather than failing.
 */
@Serializable
data class InboundMsisdnsResponseDto(
    @SerialName("inbound_msisdns")
    val inboundMsisdns: List<String> = emptyList()
)
