/*
 * Lets Room keep lists of Pairs in one text column by turning them into Gson JSON and back. Each
 * Pair is written as an object with first and second fields. The TypeToken subclasses keep the
 * generic types, so Gson rebuilds Pairs rather than plain maps.
 */
package com.norvoza.data.local.db.converters

import androidx.room.TypeConverter
import com.google.common.reflect.TypeToken
import com.google.gson.Gson
import kotlin.Pair

class ContactConverters {
    @TypeConverter
    fun fromNumberList(numbers: List<Pair<String, String>>?): String? {
        // Gson writes a null list as the text null, and reading that text back gives null again.
        return Gson().toJson(numbers)
    }

    @TypeConverter
    fun toNumberList(numbersJson: String?): List<Pair<String, String>>? {
        if (numbersJson == null) return null
        val type = object : TypeToken<List<Pair<String, String>>>() {}.type
        return Gson().fromJson(numbersJson, type)
    }

    @TypeConverter
    fun fromRateList(numbers: List<Pair<Double?, Double?>?>?): String? {
        return Gson().toJson(numbers)
    }

    @TypeConverter
    fun toRateList(numbersJson: String?): List<Pair<Double?, Double?>?>? {
        if (numbersJson == null) return null
        val type = object : TypeToken<List<Pair<Double?, Double?>?>>() {}.type
        return Gson().fromJson(numbersJson, type)
    }
}
