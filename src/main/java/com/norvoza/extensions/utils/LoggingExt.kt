package com.norvoza.extensions.utils

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.CancellationException
import timber.log.Timber

/**
 * Shared prefix so these entries can be found among other Logcat and Crashlytics logs.
 */
private const val TAG_CRASHLYTICS_LOGS = "::::: tag_crashlytics_logs :::::"

internal fun setCrashlyticsUserId(userId: String) {
    Firebase.crashlytics.setUserId(userId)
}

/**
 * Logs a throwable's `message` but if you intend to have more details then you can attach them here
 * as well.
 */
internal fun captureSilencedLogs(message: String, logs: String) {
    Timber.i("$TAG_CRASHLYTICS_LOGS $message")
    Firebase.crashlytics.log("$TAG_CRASHLYTICS_LOGS $logs")
    // A new Exception is built here, so the recorded stack trace points at this call, not at the
    // original failure.
    Firebase.crashlytics.recordException(Exception(message))
}

/**
 * Logs a throwable's `message` but if you intend to have more details then you can attach them here
 * as well.
 */
internal fun captureSilencedLogs(exception: Exception, logs: String) {
    Timber.i("$TAG_CRASHLYTICS_LOGS ${exception.message}")
    Firebase.crashlytics.log("$TAG_CRASHLYTICS_LOGS $logs")
    Firebase.crashlytics.recordException(exception)
}

internal fun captureSilencedExceptions(e: Throwable) {
    // Coroutine cancellations match this check because the coroutines CancellationException is the
    // same JVM type.
    val isCancellation = e is CancellationException
    Timber.e(
        e,
        if (isCancellation) "Coroutine cancellation happened here" else e.localizedMessage
    )
    /**
     * Don't report non-fatal CancellationExceptions.
     */
    if (isCancellation) {
        return
    }

    /*
    * Don't report non-fatal UnknownHostExceptions and SocketTimeoutExceptions.
    * */
    if (e is UnknownHostException || e is SocketTimeoutException) {
        return
    }
    FirebaseCrashlytics.getInstance().recordException(e)
}
