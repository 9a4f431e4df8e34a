/*
 * Holds a URL and its string parameters for the bridge handler.
 */
package com.norvoza.shared.domain.jsBridge

data class URLParameters(
    val url: String,
    val parameters: Map<String, String>
)
