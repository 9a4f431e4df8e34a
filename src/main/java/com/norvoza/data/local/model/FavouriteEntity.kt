/*
 * Describes a saved favourite number and its contact details; username may be absent.
 */
package com.norvoza.data.local.model

data class FavouriteEntity(
    val id: Int,
    val msisdn: String,
    val number: String,
    val numberType: String,
    val contactName: String,
    val contactId: String,
    val username: String? = null
)
