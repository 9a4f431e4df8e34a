/*
 * Converts Date values to and from text in the year-month-day hour:minute:second pattern so Room
 * can store them. A value that fails to parse or format is reported through LogUtils with that
 * value, and the method returns null instead of throwing.
 */
package com.norvoza.data.local.db.converters

import androidx.room.TypeConverter
import com.norvoza.core.utils.LogUtils
import java.text.SimpleDateFormat
import java.util.Date

class DateTimeConverter {
    @TypeConverter
    fun fromTimestamp(value: String?): Date? {
        // A new formatter is built on each call because SimpleDateFormat keeps mutable state; it
        // uses the device's default time zone and locale.
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")

        return try {
            value?.let { simpleDateFormat.parse(it) }
        } catch (e: Exception) {
            LogUtils.captureSilencedExceptions(Exception("The date attempted was == $value", e))
            null
        }
    }

    @TypeConverter
    fun dateToTimestamp(date: Date?): String? {
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        return try {
            date?.let { simpleDateFormat.format(it) }
        } catch (e: Exception) {
            LogUtils.captureSilencedExceptions(Exception("The date attempted was == $date", e))
            null
        }
    }
}
