/*
 * Room row for one contact, with its number and rate lists stored as JSON through
 * ContactConverters. The id is not generated and defaults to 0, so replacing inserts that keep 0
 * overwrite each other.
 */
package com.norvoza.data.local.db.model

import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import com.norvoza.data.local.db.converters.ContactConverters
import kotlin.Pair

@Entity
@TypeConverters(ContactConverters::class)
data class ContactEntity(
    @PrimaryKey val id: Int = 0,
    val contactName: String,
    val contactId: String,
    val numbers: List<Pair<String, String>>?,
    val rates: List<Pair<Double?, Double?>?>?
)
