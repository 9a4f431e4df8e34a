package com.norvoza.core.utils

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.CancellationException
import timber.log.Timber

object LogUtils {

    /**
     * This prefix marks these lines so they can be picked out in Logcat and in the Crashlytics
     * logs.
     */
    private const val TAG_CRASHLYTICS_LOGS = "::::: tag_crashlytics_logs :::::"

    fun setCrashlyticsUserId(userId: String) {
        with(Firebase.crashlytics) {
            setUserId(userId)
        }
    }

    /**
     * These error logs will be stored, and sent to Crashlytics but not shown as crashes.
     */
    fun captureSilencedLogs(message: String, logs: String) {
        Timber.i("$TAG_CRASHLYTICS_LOGS $message")
        with(Firebase.crashlytics) {
            log("$TAG_CRASHLYTICS_LOGS $logs")
            // A synthetic exception is recorded so the message shows up as a non-fatal, not a
            // crash.
            recordException(Exception(message))
        }
    }

    /**
     * These error logs will be stored, and sent to Crashlytics but not shown as crashes.
     */
    fun captureSilencedLogs(exception: Exception, logs: String) {
        Timber.i("$TAG_CRASHLYTICS_LOGS ${exception.message}")
        with(Firebase.crashlytics) {
            log("$TAG_CRASHLYTICS_LOGS $logs")
            recordException(exception)
        }
    }

    fun captureSilencedExceptions(e: Throwable) {
        // kotlinx coroutine cancellation is a typealias of this class, so coroutine cancellations
        // match here.
        val isCancelledException = e is CancellationException
        Timber.e(e, if (isCancelledException) "Coroutine cancellation happened here" else e.localizedMessage)
        // These are still logged through Timber, but they are never sent to Crashlytics.
        if (isCancelledException || e is UnknownHostException || e is SocketTimeoutException) {
            // Coroutine cancellations and Network issues do not need to be recorded in Crashlytics
            return
        }
        FirebaseCrashlytics.getInstance().recordException(e)
    }
}
