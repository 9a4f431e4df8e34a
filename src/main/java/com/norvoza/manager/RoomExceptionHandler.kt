package com.norvoza.manager

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.norvoza.extensions.utils.toBase64

/**
 * Manages room related exceptions.
 *
 * Only the Room errors recognised by [isRoomException] are handled here;
 * every other exception is passed on to the default handler.
 *
 * If we encounter different room issues in the future, we can add them here.
 */
class RoomExceptionHandler private constructor() {
    private val defaultExceptionHandler: Thread.UncaughtExceptionHandler?

    init {
        // The previous handler is saved before being replaced, so non-Room exceptions still reach
        // it and crash as usual.
        defaultExceptionHandler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { thread: Thread, throwable: Throwable ->
            handleUncaughtException(thread, throwable)
        }
    }

    private fun handleUncaughtException(thread: Thread, throwable: Throwable) {
        throwable.printStackTrace() // Log the exception

        // Room exceptions are only logged and recorded, never passed on to the default handler.
        if (throwable is IllegalStateException && throwable.isRoomException()) {
            // Record any room exceptions in crashlytics
            val firebaseCrashlytics = FirebaseCrashlytics.getInstance()
            // The message is Base64-encoded inside the log line, and a null message logs the
            // placeholder instead.
            val base64Message = throwable.message?.toBase64() ?: "NO MESSAGE"
            firebaseCrashlytics.log("A room exception occurred. Base64=$base64Message")
            firebaseCrashlytics.recordException(throwable)
        } else {
            // Call the default handler
            defaultExceptionHandler?.uncaughtException(thread, throwable)
        }
    }

    companion object {
        /**
         * Each call wraps whatever default handler is installed at that moment, so repeated calls
         * chain handlers.
         */
        fun init(): RoomExceptionHandler {
            return RoomExceptionHandler()
        }
    }
}
