package com.norvoza.domain.features.contacts.model

/**
 * Represents a favorite contact or number.
 *
 * @property id The unique identifier for the favorite entry.
 * @property contactId The ID of the contact.
 * @property number The phone number that is marked as a favorite.
 * @property name The name of the contact associated with the number.
 * @property numberType The type of the number.
 * @property userId The ID of the user, or null.
 * @property rates An optional list of rate pairs.
 * @property numbers An optional list of string pairs for the contact's numbers.
 */
data class FavoriteModel(
    val id: Int,
    val contactId: String,
    val number: String,
    val name: String,
    val numberType: String,
    val userId: String?,
    val rates: List<Pair<Double?, Double?>?>? = null,
    val numbers: List<Pair<String, String>>? = null
)
