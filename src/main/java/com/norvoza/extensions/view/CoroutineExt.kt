/*
 * Sends a value to a channel from a newly launched coroutine, so the caller never suspends.
 */
package com.norvoza.extensions.view

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

fun <T> CoroutineScope.sendEvent(action: T, channel: Channel<T>) {
    launch {
        channel.send(action)
    }
}
