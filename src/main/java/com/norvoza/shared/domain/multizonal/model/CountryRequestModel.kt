/*
 * Names a country to request, with an optional version that defaults to null.
 */
package com.norvoza.shared.domain.multizonal.model

data class CountryRequestModel(
    val country: String,
    val version: Long? = null
)
