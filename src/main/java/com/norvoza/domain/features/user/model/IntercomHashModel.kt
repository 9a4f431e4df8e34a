/*
 * Wraps a single Intercom user hash string in a typed value.
 */
package com.norvoza.domain.features.user.model

data class IntercomHashModel(
    val intercomUserHash: String
)
