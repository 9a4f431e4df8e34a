package com.norvoza.core.extensions

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

fun <T> CoroutineScope.sendEvent(action: T, channel: Channel<T>) {
    // send suspends while the channel is full, so it runs in its own coroutine and never blocks
    // the caller. It is cancelled with the scope.
    launch { channel.send(action) }
}

/**
 * The scope-first form of [sendEvent] that view models call with their viewModelScope. Both forms
 * take (scope, value, channel) on the JVM, hence the JVM name.
 */
@JvmName("sendEventIn")
fun <T> sendEvent(coroutineScope: CoroutineScope, data: T, channel: Channel<T>) =
    coroutineScope.sendEvent(data, channel)
