/*
 * Immutable favourite-contact record tied to an msisdn, with optional lists of rate pairs, whose
 * entries may be null, and number pairs.
 */
package com.norvoza.data.local.db.model

data class DeviceFavoriteEntity(
    val id: Int = 0,

    val msisdn: String,

    val number: String,

    val numberType: String,

    val contactName: String,

    val contactId: String,

    val username: String? = null,

    val rates: List<Pair<Double?, Double?>?>? = null,

    val numbers: List<Pair<String, String>>? = null

)
