/*
 * Holds a gateway host and port decoded by a Moshi-generated adapter, and either of them may be
 * null.
 */
package com.norvoza.data.features.call.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GatewayServerDto(

    @param:Json(name = "host")
    val host: String?,

    @param:Json(name = "port")
    val port: Int?,
)
