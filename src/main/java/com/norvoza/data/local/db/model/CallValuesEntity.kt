package com.norvoza.data.local.db.model

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class CallValuesEntity(
    @PrimaryKey val id: Int?,
    val callSecondsLength: Int,
    val callRating: Int
)
