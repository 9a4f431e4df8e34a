/*
 * Recognises Room failures by matching an IllegalStateException's message against fixed fragments
 * about migrations, integrity checks and pre-packaged schemas.
 */
@file:JvmName("RoomExceptionHandlerKt")

package com.norvoza.manager

/**
 * Determine if an [IllegalStateException] is thrown by Room.
 */
internal fun IllegalStateException.isRoomException(): Boolean {
    // A null message can't match any fragment, so it counts as not coming from Room.
    val message = message ?: return false

    return message.contains("RoomDatabase.Builder.addMigration(Migration ...)") ||
            message.contains("Migration didn't properly handle") ||
            message.contains("Room cannot verify the data integrity") ||
            message.contains("Pre-packaged database has an invalid schema")
}
