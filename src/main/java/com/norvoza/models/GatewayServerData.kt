/*
 * Host and port pair exposed as Java fields; port defaults to zero.
 */
package com.norvoza.models

data class GatewayServerData(@JvmField val host: String? = null, @JvmField val port: Int = 0)
