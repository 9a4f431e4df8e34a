/*
 * Room row for a call's length in seconds and its rating; a null id gets a generated key.
 */
package com.norvoza.data.local.db.model

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class CallSummaryValuesEntity(
    @PrimaryKey(autoGenerate = true) val id: Int?,
    val callSecondsLength: Int,
    val callRating: Int
)
