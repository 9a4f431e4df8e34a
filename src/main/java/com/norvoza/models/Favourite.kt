/*
 * Plain record of a saved favourite number, its contact and user.
 */
package com.norvoza.models

data class Favourite(
    val id: Int,
    val contactId: String,
    val number: String,
    val name: String,
    val numberType: String,
    val userId: String?
)
