/*
 * Swaps the process-wide uncaught exception handler so Room migration and schema failures are
 * recorded in Crashlytics and then swallowed, while other throwables go on to the previously
 * installed handler. That handler is read into a field before the init block replaces it, since
 * Kotlin runs property initializers and init blocks in declaration order.
 */
package com.norvoza.core.exception

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.norvoza.core.extensions.toBase64

class RoomExceptionHandler private constructor() {

    private val defaultExceptionHandler = Thread.getDefaultUncaughtExceptionHandler()

    companion object {

        // Each call captures whatever handler is current at that moment, so calling it twice
        // chains two instances.
        fun init(): RoomExceptionHandler = RoomExceptionHandler()
    }

    init {
        // Set custom uncaught exception handler
        Thread.setDefaultUncaughtExceptionHandler { thread, throwable ->
            handleUncaughtException(thread, throwable)
        }
    }

    private fun handleUncaughtException(thread: Thread, throwable: Throwable) {
        throwable.printStackTrace()
        // Handle the exception
        if (throwable is IllegalStateException && throwable.isRoomException()) {
            // Room database-related crash handling
            FirebaseCrashlytics.getInstance().log(
                "A room exception occurred. Base64=" +
                        (throwable.message?.toBase64() ?: "NO MESSAGE"),
            )
            FirebaseCrashlytics.getInstance().recordException(throwable)
            return
        }

        // Pass the exception to the default handler
        defaultExceptionHandler?.uncaughtException(thread, throwable)
    }
}

// Extension function for IllegalStateException to check Room exceptions based on the message
private fun IllegalStateException.isRoomException(): Boolean {
    // A null message never counts as a Room error, and matching is plain case-sensitive substring
    // search.
    val message = this.message ?: return false
    return message.contains("RoomDatabase.Builder.addMigration(Migration ...)") ||
            message.contains("Migration didn't properly handle") ||
            message.contains("Room cannot verify the data integrity") ||
            message.contains("Pre-packaged database has an invalid schema")
}
