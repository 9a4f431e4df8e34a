/*
 * Immutable favourite-contact record for an msisdn; id defaults to 0, username to null.
 */
package com.norvoza.data.local.db.model

data class FavouriteEntity(
    val id: Int = 0,

    val msisdn: String,

    val number: String,

    val numberType: String,

    val contactName: String,

    val contactId: String,

    val username: String? = null

)
