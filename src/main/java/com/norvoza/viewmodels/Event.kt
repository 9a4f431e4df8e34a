package com.norvoza.viewmodels

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData

/**
 * The class is used when the UI is periodically notified of an event.
 * The Event class ensures that the user will only get notified once.
 */
open class Event<out T>(private val content: T) {

    /**
     * Observers can read the flag, but only getContentIfNotConsumed sets it.
     */
    @Suppress("MemberVisibilityCanBePrivate")
    var hasBeenConsumed = false
        private set

    /**
     * Returns the content (the first time after the notification)
     * and prevents its further use.
     */
    fun getContentIfNotConsumed(): T? {
        return if (hasBeenConsumed) {
            null
        } else {
            // The flag is set before the content is returned, so every later call on this instance
            // gets null.
            hasBeenConsumed = true
            content
        }
    }

    /**
     * Returns the content regardless of whether it has
     * been previously retrieved using the getContentIfNotConsumed() method.
     */
    fun peekContent(): T = content

    override fun toString(): String =
        "Event(content=$content, hasBeenConsumed=$hasBeenConsumed)"

    /**
     * Equality includes the consumed flag: two events with equal content stop being equal once
     * only one of them is consumed.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is Event<*>) {
            return false
        }
        return content == other.content && hasBeenConsumed == other.hasBeenConsumed
    }

    override fun hashCode(): Int =
        (content?.hashCode() ?: 0) * 31 + hasBeenConsumed.hashCode()
}

/**
 * When it comes to the user, only those events that have not
 * yet been processed will be reported.
 * @param owner LifecycleOwner - the owner of the lifecycle, which defines the timing of the monitoring
 * @param onEventUnhandledContent (T) -> Unit - function for processing the unprocessed event data
 */
fun <T> LiveData<Event<T>>.observeEvent(
    owner: LifecycleOwner,
    onEventUnhandledContent: (T) -> Unit
) {
    // Only the first observer to read an event gets its content. Later observers, and a redelivery
    // to a re-created owner, get null and are skipped.
    observe(owner) { event ->
        event?.getContentIfNotConsumed()?.let { onEventUnhandledContent(it) }
    }
}
